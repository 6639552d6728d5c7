/*
 * Connects the book-friend view to BookFriendModel. The request values are read from the view at
 * call time, and the model's success or failure is forwarded back to the view.
 */
package com.rentefen.app.mine.presenter;

import com.rentefen.app.basemvp.XBasePresenter;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;
import com.rentefen.app.mine.bean.BookFriendBean;
import com.rentefen.app.mine.contract.BookFriendContract;
import com.rentefen.app.mine.model.BookFriendModel;

public class BookFriendPresenter extends XBasePresenter<BookFriendContract.View, BookFriendModel> implements BookFriendContract.Presenter {
    @Override
    public void loadData() {
                // The model code is fixed as "UR", and the JSON payload, cipher and timestamp all
                // come from the view.
                model.loadData("UR", view.getJson(), view.getcipher(), view.timeStamp(), new SuccessfulAndFaildCallBack<BookFriendBean>() {
            @Override
            public void successful(BookFriendBean bookFriendBean) {
                // The reply arrives later, after the request has gone out, so the view field is
                // checked again before use.
                if (view != null) {
                    view.successFul(bookFriendBean);
                }
            }

            @Override
            public void fail(Exception t) {
                if (view != null) {
                    view.fail(t);
                }
            }
        });
    }
}
