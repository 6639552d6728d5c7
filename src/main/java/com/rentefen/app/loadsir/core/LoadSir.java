/*
 * Keeps one lazily created process-wide instance holding a Builder of callbacks and an optional
 * default state. commit replaces that Builder, and each later register call hands it to a new
 * LoadService. register accepts only a View and throws for anything else.
 */
package com.rentefen.app.loadsir.core;

import android.view.View;

import com.rentefen.app.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面状态（加载中、空、错误）的管理入口；默认的状态在 Application 里配置
 */
public class LoadSir {
    /**
     * volatile together with the second null check in getDefault makes threads see a fully built
     * instance and keeps creation to one.
     */
    private static volatile LoadSir loadSir;
    private Builder builder;

    public static LoadSir getDefault() {
        if (loadSir == null) {
            synchronized (LoadSir.class) {
                if (loadSir == null) {
                    loadSir = new LoadSir();
                }
            }
        }
        return loadSir;
    }

    private LoadSir() {
        this.builder = new Builder();
    }

    private void setBuilder(Builder builder) {
        this.builder = builder;
    }

    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        // With no Convertor, showWithConvertor on the returned service throws.
        return register(target, onReloadListener, null);
    }

    public <T> LoadService register(Object target, Callback.OnReloadListener onReloadListener, Convertor<T> convertor) {
        if (!(target instanceof View)) {
            throw new IllegalArgumentException("LoadSir registers a View, not " + target);
        }
        return new LoadService<>(convertor, (View) target, onReloadListener, builder);
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();
        private Class<? extends Callback> defaultCallback;

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> defaultCallback) {
            this.defaultCallback = defaultCallback;
            return this;
        }

        List<Callback> getCallbacks() {
            // Returns the live list, not a copy; LoadLayout copies each callback before use, so
            // the instances added here never go into a layout themselves.
            return callbacks;
        }

        Class<? extends Callback> getDefaultCallback() {
            return defaultCallback;
        }

        public void commit() {
            // Only registrations made after this call use the new builder; services built earlier
            // keep the callbacks they were built with.
            getDefault().setBuilder(this);
        }
    }
}
