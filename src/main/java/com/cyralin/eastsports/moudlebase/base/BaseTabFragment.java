/*
 * A tab fragment records through its presenter whether load() has run; isLoaded() reads that flag,
 * which starts false and is never set back.
 */
package com.cyralin.eastsports.moudlebase.base;

/**
 * 主页面底部标签对应的Fragment：内容搭建好后调用presenter.load()，
 * 之后再次点选该标签时由主页面调用refresh()
 */
public abstract class BaseTabFragment extends BaseFragment {
    protected final TabPresenter presenter = new TabPresenter();

    public abstract void refresh();

    public boolean isLoaded() {
        return presenter.loaded;
    }

    public static class TabPresenter {
        private boolean loaded;

        public void load() {
            loaded = true;
        }
    }
}
