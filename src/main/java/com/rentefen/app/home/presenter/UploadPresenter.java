/*
 * Drives the upload the same way as search. It reads JSON, cipher and timestamp from the view,
 * sends them with the same "BK" module code, and forwards success or failure to the view.
 */
package com.rentefen.app.home.presenter;

import com.rentefen.app.basemvp.XBasePresenter;
import com.rentefen.app.home.bean.UploadBean;
import com.rentefen.app.home.contract.UploadContract;
import com.rentefen.app.home.model.UploadModel;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;

public class UploadPresenter extends XBasePresenter<UploadContract.View, UploadModel>
        implements UploadContract.Presenter {
    @Override
    public void loadData() {
        // The view getters run at call time, so the view must be non-null and filled in when
        // loadData is called.
        model.loadData("BK", view.getJson(), view.getcipher(), view.timeStamp(), new SuccessfulAndFaildCallBack<UploadBean>() {
            @Override
            public void successful(UploadBean uploadBean) {
                if (view != null) {
                    view.successFul(uploadBean);
                }
            }

            @Override
            public void fail(Exception t) {
                // Failures from the model, including network errors, are dropped if the view is
                // null when they arrive.
                if (view != null) {
                    view.fail(t);
                }
            }
        });
    }
}
