/*
 * Fetches book circle detail data: loadData reads the request json, cipher and timestamp from the
 * view, sends them with the fixed code "AE" through the model, and forwards the callback's bean or
 * exception to the view.
 */
package com.rentefen.app.bookcircle.presenter;

import com.rentefen.app.basemvp.XBasePresenter;
import com.rentefen.app.bookcircle.bean.BookCircleDetaileBean;
import com.rentefen.app.bookcircle.contract.BookCircleDetaileContract;
import com.rentefen.app.bookcircle.model.BookCircleDetaileModel;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;

public class BookCircleDetailePresenter extends XBasePresenter<BookCircleDetaileContract.View, BookCircleDetaileModel>
        implements BookCircleDetaileContract.Presenter {
    @Override
    public void loadData() {
        // The view must be attached when this is called, since its getters are read before the
        // request starts.
        model.loadData("AE", view.getJson(), view.getcipher(), view.timeStamp(), new SuccessfulAndFaildCallBack<BookCircleDetaileBean>() {
            @Override
            public void successful(BookCircleDetaileBean bookCircleDetaileBean) {
                if (view != null) {
                    view.successFul(bookCircleDetaileBean);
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
