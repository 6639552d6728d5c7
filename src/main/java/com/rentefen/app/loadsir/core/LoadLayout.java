/*
 * Keeps the success view as its first child and at most one state view on top, with one Callback
 * per class in a map. setupSuccessLayout must run before any showCallback, since showCallback
 * casts the entry stored under SuccessCallback.class. showCallback removes the previous overlay
 * and calls onDetach on the previous non-success state. It then shows the content alone, or adds
 * the new state's view and calls onAttach.
 */
package com.rentefen.app.loadsir.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.rentefen.app.loadsir.callback.Callback;
import com.rentefen.app.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 放在目标控件原位置的容器：内容（成功状态）与各个状态页之间切换
 */
public class LoadLayout extends FrameLayout {
    /**
     * Keyed by class, so registering two callbacks of the same class keeps only the last.
     */
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private final Context context;
    private final Callback.OnReloadListener onReloadListener;
    private Class<? extends Callback> preCallback;
    private Class<? extends Callback> curCallback;

    public LoadLayout(Context context, Callback.OnReloadListener onReloadListener) {
        super(context);
        this.context = context;
        this.onReloadListener = onReloadListener;
    }

    public void setupSuccessLayout(Callback callback) {
        addCallback(callback);
        View successView = callback.getRootView();
        // Starts hidden, and curCallback is set to success directly without calling show.
        successView.setVisibility(View.INVISIBLE);
        addView(successView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        curCallback = SuccessCallback.class;
    }

    public void setupCallback(Callback callback) {
        Callback copy = callback.copy();
        // The copy gets a null root view, so it inflates its own layout for this container and
        // reports clicks to this target's listener.
        copy.setCallback(null, context, onReloadListener);
        addCallback(copy);
    }

    public void addCallback(Callback callback) {
        callbacks.put(callback.getClass(), callback);
    }

    public void showCallback(Class<? extends Callback> status) {
        if (!callbacks.containsKey(status)) {
            // A class never registered throws here rather than showing nothing.
            throw new IllegalArgumentException(status.getSimpleName() + " is not registered with LoadSir");
        }
        // Asking for the current state again does nothing, so onAttach is not repeated.
        if (status == curCallback) {
            return;
        }
        // Index 0 is always the success view; index 1, when present, is the previous state's
        // overlay.
        if (getChildCount() > 1) {
            removeViewAt(1);
        }
        if (preCallback != null && preCallback != SuccessCallback.class) {
            callbacks.get(preCallback).onDetach();
        }
        SuccessCallback success = (SuccessCallback) callbacks.get(SuccessCallback.class);
        if (status == SuccessCallback.class) {
            success.show();
        } else {
            Callback callback = callbacks.get(status);
            // Such a state overlays the content instead of hiding it.
            if (callback.getSuccessVisible()) {
                success.show();
            } else {
                success.hide();
            }
            View view = callback.getRootView();
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            callback.onAttach(context, view);
        }
        preCallback = status;
        curCallback = status;
    }

    public void setCallBack(Class<? extends Callback> callback, Transport transport) {
        if (transport != null && callbacks.containsKey(callback)) {
            // Inflates the state's view if that has not happened yet; a null transport or an
            // unregistered class is ignored.
            transport.order(context, callbacks.get(callback).getRootView());
        }
    }

    public Class<? extends Callback> getCurrentCallback() {
        return curCallback;
    }
}
