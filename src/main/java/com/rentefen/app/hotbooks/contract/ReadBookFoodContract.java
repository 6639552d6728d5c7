/*
 * Defines the MVP roles for ReadBookFoodBean data: the model answers through a callback, and the
 * presenter's argument-free loadData collects the request values from the view itself.
 */
package com.rentefen.app.hotbooks.contract;

import com.rentefen.app.basemvp.XContract;
import com.rentefen.app.hotbooks.bean.ReadBookFoodBean;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;

/**
 * 阅读脚印
 */

public interface ReadBookFoodContract {

    interface Model extends XContract.Model {
        void loadData(String modelCode, String params, String cipher, String timestamp, SuccessfulAndFaildCallBack<ReadBookFoodBean> successfulAndFaildCallBack);
    }

    interface View extends XContract.View<ReadBookFoodBean> {

    }

    interface Presenter extends XContract.Presenter {
        void loadData();
    }
}
