/*
 * Specialises the base MVP contract for BookCircleBean. The presenter exposes a parameterless
 * loadData, the model sends modelCode, params, cipher and timestamp and reports through a
 * SuccessfulAndFaildCallBack, and the view receives the bean.
 */
package com.rentefen.app.bookcircle.contract;

import com.rentefen.app.basemvp.XContract;
import com.rentefen.app.bookcircle.bean.BookCircleBean;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;

public interface BookCircleContract {

    public interface Presenter extends XContract.Presenter {

        public void loadData();
    }

    public interface Model extends XContract.Model {
        //请求服务
        public void loadData(String modelCode, String params, String cipher, String timestamp, SuccessfulAndFaildCallBack<BookCircleBean> bookCircleBeanSuccessfulAndFaildCallBack);
    }

    public interface View extends XContract.View<BookCircleBean> {

    }
}
