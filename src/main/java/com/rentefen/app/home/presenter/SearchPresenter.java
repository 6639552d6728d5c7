/*
 * Loads search results by reading the JSON, cipher and timestamp from the view and tagging the
 * request with module code "BK". The model's result is then relayed back to the view.
 */
package com.rentefen.app.home.presenter;

import com.rentefen.app.basemvp.XBasePresenter;
import com.rentefen.app.home.bean.SearchBean;
import com.rentefen.app.home.contract.SearchContract;
import com.rentefen.app.home.model.SearchModel;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;

/**
 * 图书检索
 */

public class SearchPresenter extends XBasePresenter<SearchContract.View,SearchModel> implements SearchContract.Presenter {

    @Override
    public void loadData() {
        // All three view getters run when loadData is called, so the view must be set and filled
        // in at that moment.
        model.loadData("BK", view.getJson(), view.getcipher(), view.timeStamp(), new SuccessfulAndFaildCallBack<SearchBean>() {
            @Override
            public void successful(SearchBean searchBean) {
                // If the view is null when the reply arrives, the result is dropped rather than
                // delivered.
                if (view != null) {
                    view.successFul(searchBean);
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
