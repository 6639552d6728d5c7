/*
 * Defines the roles for loading an UploadBean the same way as search: a no-argument presenter
 * call, and a model call carrying code, params, cipher and timestamp with a result callback.
 */
package com.rentefen.app.home.contract;

import com.rentefen.app.basemvp.XContract;
import com.rentefen.app.home.bean.UploadBean;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;

public interface UploadContract {
    interface View extends XContract.View<UploadBean> {
    }
    interface Model extends XContract.Model {
        void loadData(String modelCode, String params, String cipher, String timestamp, SuccessfulAndFaildCallBack<UploadBean> iAssess);
    }
    interface Presenter extends XContract.Presenter {
        void loadData();
    }
}
