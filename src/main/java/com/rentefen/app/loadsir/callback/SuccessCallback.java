/*
 * Wraps the page's own content view as the success state; given a non-null view through
 * setCallback, getRootView never inflates, and show and hide only toggle visibility.
 */
package com.rentefen.app.loadsir.callback;

import android.content.Context;
import android.view.View;

/**
 * 成功状态：包着页面原来的内容
 */
public class SuccessCallback extends Callback {
    public SuccessCallback(View view, Context context, OnReloadListener onReloadListener) {
        setCallback(view, context, onReloadListener);
    }

    @Override
    protected int onCreateView() {
        // Never read while a root view is supplied, because inflation only happens when rootView
        // is null.
        return 0;
    }

    public void hide() {
        getRootView().setVisibility(View.INVISIBLE);
    }

    public void show() {
        getRootView().setVisibility(View.VISIBLE);
    }
}
