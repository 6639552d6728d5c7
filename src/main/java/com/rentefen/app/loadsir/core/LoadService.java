/*
 * Puts a LoadLayout in the target view's place, then makes the target the success content inside
 * it. Each callback of the builder is copied into the layout, and the builder's default state, or
 * success, is shown. After that the public methods forward to the layout, and showWithConvertor
 * maps a value of type T to a state class through the Convertor. Instances are created by
 * LoadSir.register.
 */
package com.rentefen.app.loadsir.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.rentefen.app.loadsir.callback.Callback;
import com.rentefen.app.loadsir.callback.SuccessCallback;

import java.util.List;

/**
 * 一个已注册控件的状态切换器
 */
public class LoadService<T> {
    private final LoadLayout loadLayout;
    private final Convertor<T> convertor;

    LoadService(Convertor<T> convertor, View target, Callback.OnReloadListener onReloadListener, LoadSir.Builder builder) {
        this.convertor = convertor;
        Context context = target.getContext();
        ViewGroup parent = (ViewGroup) target.getParent();
        loadLayout = new LoadLayout(context, onReloadListener);
        // A target with no parent is not swapped into any hierarchy; the caller must add
        // getLoadLayout itself.
        if (parent != null) {
            // Index and params are read before removal, because indexOfChild returns -1 once the
            // target is gone.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(loadLayout, index, params);
        }
        // Must come before the other callbacks and before any showCallback, which relies on the
        // success entry.
        loadLayout.setupSuccessLayout(new SuccessCallback(target, context, onReloadListener));
        List<Callback> callbacks = builder.getCallbacks();
        for (Callback callback : callbacks) {
            loadLayout.setupCallback(callback);
        }
        if (builder.getDefaultCallback() != null) {
            loadLayout.showCallback(builder.getDefaultCallback());
        } else {
            loadLayout.showCallback(SuccessCallback.class);
        }
    }

    public void showSuccess() {
        loadLayout.showCallback(SuccessCallback.class);
    }

    public void showCallback(Class<? extends Callback> callback) {
        loadLayout.showCallback(callback);
    }

    public void showWithConvertor(T t) {
        // Without a Convertor only the class-based methods work.
        if (convertor == null) {
            throw new IllegalArgumentException("You haven't set the Convertor.");
        }
        loadLayout.showCallback(convertor.map(t));
    }

    public LoadLayout getLoadLayout() {
        return loadLayout;
    }

    public Class<? extends Callback> getCurrentCallback() {
        return loadLayout.getCurrentCallback();
    }

    public LoadService<T> setCallBack(Class<? extends Callback> callback, Transport transport) {
        loadLayout.setCallBack(callback, transport);
        return this;
    }
}
