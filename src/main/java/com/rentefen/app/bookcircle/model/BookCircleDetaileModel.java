/*
 * Fetches detail data with a GET request that carries modelCode, params, cipher and timestamp as
 * query parameters, and reports the outcome to the caller's SuccessfulAndFaildCallBack. The inner
 * callback first parses the body as a BaseBean envelope and decodes its param into a
 * BookCircleDetaileBean only when errorCode is 200. Any other code becomes an exception carrying
 * the server message, which the HTTP library routes to onError and from there to fail.
 */
package com.rentefen.app.bookcircle.model;

import com.rentefen.app.base.BaseBean;
import com.rentefen.app.bookcircle.bean.BookCircleDetaileBean;
import com.rentefen.app.bookcircle.contract.BookCircleDetaileContract;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class BookCircleDetaileModel implements BookCircleDetaileContract.Model {

    @Override
    public void loadData(String modelCode, String params, String cipher, String timestamp,
                         final SuccessfulAndFaildCallBack<BookCircleDetaileBean> successfulAndFaildCallBack) {
        // The request runs asynchronously, so this method returns before either callback fires.
        OkHttpUtils.get()
                .url("http://203.0.113.10/share/articleInfo")
                .addParams("modelCode", modelCode)
                .addParams("params", params)
                .addParams("cipher", cipher)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new SucccessCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        successfulAndFaildCallBack.fail(e);
                        L.i("tag", "BookCircleDetaileModel onError = " + e);
                    }

                    @Override
                    public void onResponse(BookCircleDetaileBean response, int id) {
                        successfulAndFaildCallBack.successful(response);
                    }
                });
    }

    /**
     * Left abstract so that each request supplies its own onError and onResponse while sharing
     * this parsing step.
     */
    abstract class SucccessCallback extends Callback<BookCircleDetaileBean> {
        /**
         * Holds the decoded bean on the callback instance; each request creates a new callback.
         */
        private BookCircleDetaileBean mBookCircleDetaileBean;

        @Override
        public BookCircleDetaileBean parseNetworkResponse(Response response, int id) throws
                Exception {
            // The response body can be read only once, so it is turned into a string and parsed a
            // single time here.
            BaseBean baseBean = GsonUtil.GsonToBean(response.body().string(), BaseBean.class);

            L.i("tag", "BookCircleDetaileBean  ====== " + baseBean.getParam());
            if (baseBean.getErrorCode() == 200) {
                mBookCircleDetaileBean = GsonUtil.GsonToBean(baseBean.getParam(), BookCircleDetaileBean
                        .class);
            } else {
                // For example, an envelope with errorCode 500 throws an exception whose message is
                // the envelope's msg, and onResponse is skipped.
                throw new Exception(baseBean.getMsg());
            }
            return mBookCircleDetaileBean;
        }
    }
}
