package com.cyralin.eastsports.moudlebase.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 基类Fragment：加载布局并绑定控件，放进LoadSir的状态页（先显示内容），再依次调用
 * initArguments、initData、initViews、initView和loadData（页面按需覆写）；对用户可见与否变化时回调onVisibilityChanged
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;
    private boolean visibleToUser;

    /** The page's loading, error and no-data states around its content. */
    protected LoadService loadService;

    public int getLayoutId() {
        return getLayoutResId();
    }

    /** The layout, for pages that name it so. */
    public int getLayoutResId() {
        return 0;
    }

    public void initArguments() {
    }

    public void initData() {
    }

    public void initViews() {
    }

    public void initView() {
    }

    public void loadData() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        loadService = LoadSir.getDefault().register(view, null);
        loadService.showSuccess();
        return loadService.getLoadLayout();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initArguments();
        initData();
        initViews();
        initView();
        loadData();
    }

    /**
     * Called when the page comes into the user's sight (isVisibleToUser true) or leaves it: on
     * resume and pause, when a pager selects it or another page, and when it is shown or hidden.
     * isVisible tells whether its view is shown at all.
     */
    public void onVisibilityChanged(boolean isVisibleToUser, boolean isVisible) {
    }

    private void updateVisibility() {
        Fragment parent = getParentFragment();
        boolean visible = isResumed() && getUserVisibleHint() && !isHidden()
                && (!(parent instanceof BaseFragment) || ((BaseFragment) parent).visibleToUser);
        if (visible != visibleToUser) {
            visibleToUser = visible;
            onVisibilityChanged(visible, isVisible());
            // Pages inside this one come into sight or leave it with it.
            if (isAdded()) {
                for (Fragment child : getChildFragmentManager().getFragments()) {
                    if (child instanceof BaseFragment) {
                        ((BaseFragment) child).updateVisibility();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
