/*
 * Holds the view and model set by GenericHelper; end drops the view so viewIsExist turns false.
 */
package com.rentefen.app.basemvp;

/**
 * Presenter 基类：持有 View 和 Model，View 离开后置空
 */
public abstract class XBasePresenter<V, M> {

    protected V view;
    protected M model;

    public void start() {

    }

    public void end() {
        view = null;
    }

    public boolean viewIsExist() {
        return view != null;
    }
}
