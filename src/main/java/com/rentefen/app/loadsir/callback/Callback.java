/*
 * Base for one page state. A subclass supplies a layout resource id through onCreateView, and
 * getRootView inflates it lazily and makes the whole view clickable. A click goes first to
 * onReloadEvent, and reaches the shared OnReloadListener only when that returns false. setCallback
 * must run before getRootView so the context is set.
 */
package com.rentefen.app.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 一种页面状态（加载中、空、错误……）：它的布局与进出时的动作
 */
public abstract class Callback {
    private View rootView;
    private Context context;
    private OnReloadListener onReloadListener;

    protected abstract int onCreateView();

    public Callback setCallback(View view, Context context, OnReloadListener onReloadListener) {
        this.rootView = view;
        this.context = context;
        this.onReloadListener = onReloadListener;
        return this;
    }

    public View getRootView() {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(onCreateView(), null);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A subclass returns true from onReloadEvent to consume the click itself.
                    if (!onReloadEvent(context, rootView) && onReloadListener != null) {
                        onReloadListener.onReload(v);
                    }
                }
            });
        }
        return rootView;
    }

    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** A fresh instance of the same kind, for one more target. */
    public Callback copy() {
        try {
            // A subclass without an accessible no-argument constructor fails here.
            return getClass().newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the success view stays visible under this one. */
    public boolean getSuccessVisible() {
        return false;
    }

    public void onAttach(Context context, View view) {
    }

    public void onDetach() {
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
