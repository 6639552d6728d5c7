/*
 * Fetches ReadBookFoodBean data with the same GET request shape as the other models, but moves
 * parsing out of the response handler into the SucccessCallback subclass. parseNetworkResponse
 * unwraps the BaseBean envelope and decodes param, and the library then hands the finished bean to
 * onResponse. The anonymous callback in loadData therefore only relays a ready object or an
 * exception to the SuccessfulAndFaildCallBack.
 */
package com.rentefen.app.hotbooks.model;

import com.rentefen.app.base.BaseBean;
import com.rentefen.app.hotbooks.bean.ReadBookFoodBean;
import com.rentefen.app.hotbooks.contract.ReadBookFoodContract;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 阅读脚印
 */

public class ReadBookFoodModel implements ReadBookFoodContract.Model {

    @Override
    public void loadData(String modelCode, String params, String cipher, String timestamp, final SuccessfulAndFaildCallBack<ReadBookFoodBean> successfulAndFaildCallBack) {
        String url = "http://203.0.113.10/book/bookFoot";
        OkHttpUtils
                .get()
                .url(url)
                .addParams("modelCode", modelCode)//code
                .addParams("params", params)//参数
                .addParams("cipher", cipher)
                .addParams("timestamp", timestamp)//时间戳
                .build()
                .execute(new SucccessCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // fail runs before the log line, so the error is logged only after the
                        // caller has already been told.
                        successfulAndFaildCallBack.fail(e);
                        L.i("tag", "ReadBookFoodModel onError = " + e);
                    }

                    @Override
                    public void onResponse(ReadBookFoodBean response, int id) {
                        successfulAndFaildCallBack.successful(response);
                    }
                });
    }

    /**
     * Left abstract so each use supplies onError and onResponse; as a non-static inner class,
     * every instance keeps a reference to its enclosing ReadBookFoodModel.
     */
    abstract class SucccessCallback extends Callback<ReadBookFoodBean> {
        /**
         * Holds the last parsed bean; loadData builds a new callback for every request, so values
         * do not carry over between requests.
         */
        private ReadBookFoodBean mReadBookFoodBean;

        @Override
        public ReadBookFoodBean parseNetworkResponse(Response response, int id) throws Exception {
            // The body is read into a string exactly once here, then decoded as the envelope; its
            // param holds nested JSON text.
            BaseBean baseBean = GsonUtil.GsonToBean(response.body().string(), BaseBean.class);
            L.i("tag", "ReadBookFoodBean  ====== " + baseBean.getParam());
            // Only an errorCode of 200 decodes param into the bean field; any other code is thrown,
            // which reaches onError and so fail.
            if (baseBean.getErrorCode() == 200) {
                mReadBookFoodBean = GsonUtil.GsonToBean(baseBean.getParam(), ReadBookFoodBean.class);
            } else {
                throw new Exception(baseBean.getMsg());
            }
            return mReadBookFoodBean;
        }
    }

}
