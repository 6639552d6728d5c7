/*
 * Connects the view to the model for the real-name authentication request. loadData pulls the JSON
 * payload, the cipher and the time stamp from the view and sends them with the fixed model code
 * "UR". The outcome then goes back to the view as either successFul or fail.
 */
package com.rentefen.app.others.presenter;

import com.rentefen.app.basemvp.XBasePresenter;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;
import com.rentefen.app.others.bean.RealNameAuthenticationBean;
import com.rentefen.app.others.contract.RealNameAuthenticationContract;
import com.rentefen.app.others.model.RealNameAuthenticationModel;

public class RealNameAuthenticationPresenter extends XBasePresenter<RealNameAuthenticationContract.View,RealNameAuthenticationModel> implements RealNameAuthenticationContract.Presenter {
    @Override
    public void loadData() {
        // The view must be attached when loadData is called, because getJson, getcipher and
        // timeStamp are read from it straight away, before any null check.
        model.loadData("UR", view.getJson(), view.getcipher(), view.timeStamp(), new SuccessfulAndFaildCallBack<RealNameAuthenticationBean>() {
            @Override
            public void successful(RealNameAuthenticationBean realNameAuthenticationBean) {
                // The reply arrives asynchronously, and the view may have been detached by then.
                // Each callback therefore checks it before delivering.
                if (view != null) {
                    view.successFul(realNameAuthenticationBean);
                }
            }

            @Override
            public void fail(Exception e) {
                if (view != null) {
                    view.fail(e);
                }
            }
        });
    }
}
