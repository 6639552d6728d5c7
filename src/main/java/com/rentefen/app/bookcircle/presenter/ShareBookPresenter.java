/*
 * Loads share-book data the same way: the view supplies json, cipher and timestamp, the model
 * sends them with the code "AE", and the callback hands a ShareBookBean or an exception back to
 * the view.
 */
package com.rentefen.app.bookcircle.presenter;

import com.rentefen.app.basemvp.XBasePresenter;
import com.rentefen.app.bookcircle.bean.ShareBookBean;
import com.rentefen.app.bookcircle.contract.ShareBookContract;
import com.rentefen.app.bookcircle.model.ShareBookModel;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;

public class ShareBookPresenter extends XBasePresenter<ShareBookContract.View, ShareBookModel>
        implements ShareBookContract.Presenter {
    @Override
    public void loadData() {
        model.loadData("AE", view.getJson(), view.getcipher(), view.timeStamp(), new SuccessfulAndFaildCallBack<ShareBookBean>() {
            @Override
            public void successful(ShareBookBean shareBookBean) {
                if (view != null) {
                    view.successFul(shareBookBean);
                }
            }

            @Override
            public void fail(Exception t) {
                // A failure reaches the view only if it is still set when the callback runs.
                if (view != null) {
                    view.fail(t);
                }
            }
        });
    }

}
