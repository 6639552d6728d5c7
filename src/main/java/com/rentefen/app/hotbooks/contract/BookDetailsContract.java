/*
 * Defines the MVP roles around BookDetailsBean: the model answers asynchronously through a
 * callback, and the presenter's loadData takes no arguments because it reads its inputs from the
 * view.
 */
package com.rentefen.app.hotbooks.contract;

import com.rentefen.app.basemvp.XContract;
import com.rentefen.app.hotbooks.bean.BookDetailsBean;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;

/**
 * 书籍详情
 */

public interface BookDetailsContract {

    interface Model extends XContract.Model {
        void loadData(String modelCode, String params, String cipher, String timestamp, SuccessfulAndFaildCallBack<BookDetailsBean> successfulAndFaildCallBack);
    }

    interface View extends XContract.View<BookDetailsBean> {

    }

    interface Presenter extends XContract.Presenter {
        void loadData();
    }
}
