/*
 * Defines the roles for loading a SearchBean; here the presenter's loadData takes no arguments, so
 * SearchPresenter reads every request input from the view.
 */
package com.rentefen.app.home.contract;

import com.rentefen.app.basemvp.XContract;
import com.rentefen.app.home.bean.SearchBean;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;

/**
 * 图书检索
 */

public interface SearchContract {
    interface View extends XContract.View<SearchBean> {
    }
    interface Model extends XContract.Model {
        void loadData(String modelCode, String params, String cipher, String timestamp, SuccessfulAndFaildCallBack<SearchBean> iAssess);
    }
    interface Presenter extends XContract.Presenter {
        void loadData();
    }
}
