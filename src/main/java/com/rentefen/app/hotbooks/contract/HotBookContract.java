/*
 * Sets out the MVP roles around HotBean: the model delivers results through a callback, and the
 * presenter's loadData gathers its inputs from the view rather than from parameters.
 */
package com.rentefen.app.hotbooks.contract;

import com.rentefen.app.basemvp.XContract;
import com.rentefen.app.hotbooks.bean.HotBean;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;

/**
 * 热门书籍
 */

public interface HotBookContract {

    interface Model extends XContract.Model {
        void loadData(String modelCode, String params, String cipher, String timestamp, SuccessfulAndFaildCallBack<HotBean> successfulAndFaildCallBack);
    }

    interface View extends XContract.View<HotBean> {

    }

    interface Presenter extends XContract.Presenter {
        void loadData();
    }
}
