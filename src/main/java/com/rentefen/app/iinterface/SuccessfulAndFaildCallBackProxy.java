/*
 * Passes results to the subclass only while the presenter's view still exists. successful calls
 * success, and fail calls err, each after checking presenter.viewIsExist(). Results that arrive
 * later are dropped.
 */
package com.rentefen.app.iinterface;

import com.rentefen.app.basemvp.XBasePresenter;

public abstract class SuccessfulAndFaildCallBackProxy<T> implements SuccessfulAndFaildCallBack<T> {

    private XBasePresenter presenter;

    public SuccessfulAndFaildCallBackProxy(XBasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void successful(T t) {
        if (presenter.viewIsExist()){
            success(t);
        }
    }

    @Override
    public void fail(Exception e) {
        if (presenter.viewIsExist()){
                err(e);
        }
    }

    /**
     * 访问成功时回调
     * @param t 返回解析的实体对象
     */
    public abstract void success(T t);


    /**
     * Empty by default, so failures are ignored unless a subclass overrides this.
     */
    public void err(Exception err){

    }
}
