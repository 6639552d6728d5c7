/*
 * Groups the model, view and presenter roles for one request whose result is a
 * RealNameAuthenticationBean. The presenter's loadData takes no arguments. The model's loadData
 * receives the model code, payload, cipher and time stamp, and reports back through a
 * success-or-failure callback.
 */
package com.rentefen.app.others.contract;

import com.rentefen.app.basemvp.XContract;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;
import com.rentefen.app.others.bean.RealNameAuthenticationBean;

public interface RealNameAuthenticationContract {
    interface Model extends XContract.Model {
        void loadData(String modelCode, String params, String cipher, String timeStamp, final SuccessfulAndFaildCallBack<RealNameAuthenticationBean> successfulAndFaildCallBack);
    }

    interface View extends XContract.View<RealNameAuthenticationBean> {

    }

    interface Presenter extends XContract.Presenter {
        void loadData();
    }
}
