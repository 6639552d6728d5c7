/*
 * Fetches book circle data with a GET request that carries modelCode, params, cipher and timestamp
 * as query parameters, and reports the result to the caller's SuccessfulAndFaildCallBack. The
 * inner callback unwraps a BaseBean envelope and decodes its param into a BookCircleBean only for
 * errorCode 200. Other codes become exceptions with the server message, which reach fail through
 * onError.
 */
package com.rentefen.app.bookcircle.model;

import com.rentefen.app.base.BaseBean;
import com.rentefen.app.bookcircle.bean.BookCircleBean;
import com.rentefen.app.bookcircle.contract.BookCircleContract;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class BookCircleModel implements BookCircleContract.Model {

    @Override
    public void loadData(String modelCode, String params, String cipher, String timestamp,
                         final SuccessfulAndFaildCallBack<BookCircleBean>
                                 successfulAndFaildCallBack) {
        // Asynchronous; the callbacks fire after this method has returned.
        OkHttpUtils.get()
                .url("http://203.0.113.10/share/hotArticle")
                .addParams("modelCode", modelCode)
                .addParams("params", params)
                .addParams("cipher", cipher)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new succcessCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        successfulAndFaildCallBack.fail(e);
                    }

                    @Override
                    public void onResponse(BookCircleBean response, int id) {
                        successfulAndFaildCallBack.successful(response);
                    }
                });
    }

    /**
     * Abstract so that each request adds onError and onResponse around this shared parsing step.
     */
    abstract class succcessCallback extends Callback<BookCircleBean> {

        private BookCircleBean mBookCircleBean;

        @Override
        public BookCircleBean parseNetworkResponse(Response response, int id) throws Exception {
            // The body is read once as a string, because it cannot be consumed a second time.
            BaseBean baseBean = GsonUtil.GsonToBean(response.body().string(), BaseBean.class);
            L.i("tag", "BookCircleBean ===== = " + baseBean.getParam());
            if (baseBean.getErrorCode() == 200) {
                mBookCircleBean = GsonUtil.GsonToBean(baseBean.getParam(), BookCircleBean.class);
            } else {
                // A non-200 code raises an exception carrying the envelope's msg, so the caller
                // sees it through fail.
                throw new Exception(baseBean.getMsg());
            }
            return mBookCircleBean;
        }
    }
}
