/*
 * Declares the MVP roles for CategoryHotBookBean data: the model reports back only through a
 * callback, while the presenter's argument-free loadData collects its request inputs from the
 * view.
 */
package com.rentefen.app.hotbooks.contract;

import com.rentefen.app.basemvp.XContract;
import com.rentefen.app.hotbooks.bean.CategoryHotBookBean;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;

/**
 * 分类
 */

public interface CategoryContract {

    interface Model extends XContract.Model {
        void loadData(String modelCode, String params, String cipher, String timestamp, SuccessfulAndFaildCallBack<CategoryHotBookBean> successfulAndFaildCallBack);
    }

    interface View extends XContract.View<CategoryHotBookBean> {

    }

    interface Presenter extends XContract.Presenter {
        void loadData();
    }
}
