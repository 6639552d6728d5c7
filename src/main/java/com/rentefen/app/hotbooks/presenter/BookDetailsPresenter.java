/*
 * Starts a book details request by reading getJson, the cipher and the timestamp from the view,
 * passing them with the fixed model code "BK" to the model, and relaying the model's answer to the
 * view's successFul or fail.
 */
package com.rentefen.app.hotbooks.presenter;

import com.rentefen.app.basemvp.XBasePresenter;
import com.rentefen.app.hotbooks.bean.BookDetailsBean;
import com.rentefen.app.hotbooks.contract.BookDetailsContract;
import com.rentefen.app.hotbooks.model.BookDetailsModel;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;

/**
 * 书籍详情
 */

public class BookDetailsPresenter extends XBasePresenter<BookDetailsContract.View, BookDetailsModel> implements BookDetailsContract.Presenter {
    @Override
    public void loadData() {
        model.loadData("BK", view.getJson(), view.getcipher(), view.timeStamp(), new SuccessfulAndFaildCallBack<BookDetailsBean>() {
            @Override
            public void successful(BookDetailsBean bookDetailsBean) {
                // The reply arrives asynchronously, so view is checked again here; if it is null
                // by then, the result is dropped silently.
                if (view != null) {
                    view.successFul(bookDetailsBean);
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
