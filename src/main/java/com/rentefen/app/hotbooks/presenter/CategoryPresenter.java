/*
 * Triggers a category request by taking getJson, the cipher and the timestamp from the view,
 * sending them with the fixed code "BK" through the model, and passing the answer back to the
 * view's successFul or fail.
 */
package com.rentefen.app.hotbooks.presenter;

import com.rentefen.app.basemvp.XBasePresenter;
import com.rentefen.app.hotbooks.bean.CategoryHotBookBean;
import com.rentefen.app.hotbooks.contract.CategoryContract;
import com.rentefen.app.hotbooks.model.CategoryModel;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;

/**
 * 分类
 */

public class CategoryPresenter extends XBasePresenter<CategoryContract.View, CategoryModel> implements CategoryContract.Presenter {
    @Override
    public void loadData() {
        model.loadData("BK", view.getJson(), view.getcipher(), view.timeStamp(), new SuccessfulAndFaildCallBack<CategoryHotBookBean>() {
            @Override
            public void successful(CategoryHotBookBean categoryHotBookBean) {
                // Because the callback fires later, the view field is rechecked; a null view means
                // the data is discarded with no other handling.
                if (view != null) {
                    view.successFul(categoryHotBookBean);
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
