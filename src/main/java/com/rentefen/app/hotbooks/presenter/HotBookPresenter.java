/*
 * Kicks off a HotBean request using the view's getJson, cipher and timestamp plus the fixed model
 * code "BK", then forwards the model's answer to the view's successFul or fail.
 */
package com.rentefen.app.hotbooks.presenter;

import com.rentefen.app.basemvp.XBasePresenter;
import com.rentefen.app.hotbooks.bean.HotBean;
import com.rentefen.app.hotbooks.contract.HotBookContract;
import com.rentefen.app.hotbooks.model.HotBookModel;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;

/**
 * 热门书籍
 */

public class HotBookPresenter extends XBasePresenter<HotBookContract.View, HotBookModel> implements HotBookContract.Presenter {
    @Override
    public void loadData() {
        model.loadData("BK", view.getJson(), view.getcipher(), view.timeStamp(), new SuccessfulAndFaildCallBack<HotBean>() {
            @Override
            public void successful(HotBean hotBean) {
                // The view is rechecked because this runs after the asynchronous reply; when it is
                // null the result is simply ignored.
                if (view != null) {
                    view.successFul(hotBean);
                }
            }

            @Override
            public void fail(Exception t) {
                if (view != null) {
                    view.fail(t);
                }
            }
        });
    }
}
