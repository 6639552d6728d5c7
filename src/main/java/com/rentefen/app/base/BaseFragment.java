/*
 * Template for fragments: onCreateView inflates the subclass's layout without attaching it, binds
 * its views with ButterKnife and then calls initView, so initView can already use the bound
 * fields.
 */
package com.rentefen.app.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Fragment 基类：加载布局、绑定控件后调用 initView
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutResource();

    protected abstract void initView();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResource(), container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the binding made in onCreateView once the view is gone.
        ButterKnife.unbind(this);
    }
}
