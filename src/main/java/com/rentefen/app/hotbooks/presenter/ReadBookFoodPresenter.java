/*
 * Starts a ReadBookFoodBean request by gathering getJson, the cipher and the timestamp from the
 * view, sending them with the fixed code "BK" to ReadBookFoodModel, and relaying its result to the
 * view's successFul or fail.
 */
package com.rentefen.app.hotbooks.presenter;

import com.rentefen.app.basemvp.XBasePresenter;
import com.rentefen.app.hotbooks.bean.ReadBookFoodBean;
import com.rentefen.app.hotbooks.contract.ReadBookFoodContract;
import com.rentefen.app.hotbooks.model.ReadBookFoodModel;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;

/**
 * 阅读脚印
 */

public class ReadBookFoodPresenter extends XBasePresenter<ReadBookFoodContract.View, ReadBookFoodModel> implements ReadBookFoodContract.Presenter {
    @Override
    public void loadData() {
        model.loadData("BK", view.getJson(), view.getcipher(), view.timeStamp(), new SuccessfulAndFaildCallBack<ReadBookFoodBean>() {
            @Override
            public void successful(ReadBookFoodBean readBookFoodBean) {
                // This runs when the reply arrives, possibly after the view field has become null;
                // in that case nothing is shown and the bean is dropped.
                if (view != null) {
                    view.successFul(readBookFoodBean);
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
