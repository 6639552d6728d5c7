/*
 * Groups the model, view and presenter interfaces for one screen whose data is a BookFriendBean.
 * The presenter's loadData takes no arguments, while the model's needs a code, params, cipher and
 * timestamp.
 */
package com.rentefen.app.mine.contract;

import com.rentefen.app.basemvp.XContract;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;
import com.rentefen.app.mine.bean.BookFriendBean;

public interface BookFriendContract {
    interface Model extends XContract.Model {
        /**
         * The result, or the failure, comes back through the callback rather than as a return
         * value.
         */
        void loadData(String modelCode,String params, String cipher, String timestamp,SuccessfulAndFaildCallBack<BookFriendBean> callBack);
    }
    interface View extends XContract.View<BookFriendBean> {

    }
    interface Presenter extends XContract.Presenter {
        void loadData();
    }
}
