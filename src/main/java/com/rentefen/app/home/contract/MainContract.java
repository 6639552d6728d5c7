/*
 * Defines the three roles for loading a MainBean: the presenter takes JSON and a cipher, and the
 * model fetches with an added code and timestamp, answering through a callback.
 */
package com.rentefen.app.home.contract;

import com.rentefen.app.basemvp.XContract;
import com.rentefen.app.home.bean.MainBean;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;

/**
 * 附近的人
 */

public interface MainContract {
    interface View extends XContract.View<MainBean> {

    }

    interface Model extends XContract.Model {

        void loadData(String modelCode, String params, String cipher, String timestamp, SuccessfulAndFaildCallBack<MainBean> iAssess);
    }
    interface Presenter extends XContract.Presenter {
        void loadData(String json, String cipher);
    }
}
