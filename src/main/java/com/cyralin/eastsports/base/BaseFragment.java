package com.cyralin.eastsports.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 基类Fragment：加载布局，再依次调用initView和initData（每个页面一次）；对用户可见与否变化时回调onVisibleToUserChanged
 */
public abstract class BaseFragment extends Fragment {
    private boolean visibleToUser;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    /** The page's view, kept for the page: a pager that re-creates the page shows it again as it was. */
    private View rootView;
    private boolean initialized;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!initialized) {
            initialized = true;
            initView();
            initData();
        }
    }

    public View findViewById(int id) {
        return getView().findViewById(id);
    }

    /**
     * Called when the page comes into the user's sight or leaves it; invokeInResumeOrPause tells
     * whether the change came with the page's resume or pause rather than a pager's selection.
     */
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
    }

    private void updateVisibility(boolean invokeInResumeOrPause) {
        boolean visible = isResumed() && getUserVisibleHint() && !isHidden();
        if (visible != visibleToUser) {
            visibleToUser = visible;
            onVisibleToUserChanged(visible, invokeInResumeOrPause);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisibility(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility(false);
    }
}
