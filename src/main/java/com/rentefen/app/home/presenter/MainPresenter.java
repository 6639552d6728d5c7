/*
 * Connects the MainContract view to MainModel. loadData sends the caller's params and cipher, the
 * fixed module code "UR" and the view's timestamp to the model, then relays success or failure
 * back to the view.
 */
package com.rentefen.app.home.presenter;

import com.rentefen.app.basemvp.XBasePresenter;
import com.rentefen.app.home.bean.MainBean;
import com.rentefen.app.home.contract.MainContract;
import com.rentefen.app.home.model.MainModel;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;

/**
 * 附近的人
 */

public class MainPresenter extends XBasePresenter<MainContract.View, MainModel> implements MainContract.Presenter {

    @Override
    public void loadData(String params, String cipher) {
        // The timestamp is read from the view at call time, while params and cipher come from the
        // caller.
        model.loadData("UR",params, cipher, view.timeStamp(), new SuccessfulAndFaildCallBack<MainBean>() {
            @Override
            public void successful(MainBean mainBean) {
                // The view is checked again because the reply arrives later; if the view is null
                // by then, the result is dropped.
                if (view != null) {
                    view.successFul(mainBean);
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
