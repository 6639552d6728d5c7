/*
 * Fetches book circle data for the view: loadData sends the view's json, cipher and timestamp with
 * the code "AE" through the model and passes the returned bean or exception back to the view.
 */
package com.rentefen.app.bookcircle.presenter;

import com.rentefen.app.basemvp.XBasePresenter;
import com.rentefen.app.bookcircle.bean.BookCircleBean;
import com.rentefen.app.bookcircle.contract.BookCircleContract;
import com.rentefen.app.bookcircle.model.BookCircleModel;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;

public class BookCirclePresenter extends XBasePresenter<BookCircleContract.View, BookCircleModel>
        implements BookCircleContract.Presenter {
    @Override
    public void loadData() {
        model.loadData("AE", view.getJson(), view.getcipher(), view.timeStamp(), new SuccessfulAndFaildCallBack<BookCircleBean>() {
            @Override
            public void successful(BookCircleBean bookCircleBean) {
                // The view field can be null by the time the model calls back, so both branches
                // check it before use.
                if (view != null) {
                    view.successFul(bookCircleBean);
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
