/*
 * Fetches a MainBean with a GET request carrying four query parameters and hands the outcome to a
 * SuccessfulAndFaildCallBack. The inner callback class parses the body in parseNetworkResponse,
 * unwrapping a BaseBean envelope and decoding its param field only when errorCode is 200. Whatever
 * that step returns then reaches onResponse, which forwards it to the caller as success.
 */
package com.rentefen.app.home.model;

import com.rentefen.app.base.BaseBean;
import com.rentefen.app.home.bean.MainBean;
import com.rentefen.app.home.contract.MainContract;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 附近的人
 */

public class MainModel implements MainContract.Model {

    @Override
    public void loadData(String modelCode, String params, String cipher, String timestamp, final
    SuccessfulAndFaildCallBack<MainBean> successfulAndFaildCallBack) {

        // All four arguments are sent as query parameters, and the anonymous subclass of the inner
        // callback receives the outcome.
        OkHttpUtils
                .get()
                .url("http://203.0.113.10/user/nearby_users")
                .addParams("modelCode", modelCode)
                .addParams("params", params)
                .addParams("cipher", cipher)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new succcessCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are passed to the caller's fail before being logged.
                        successfulAndFaildCallBack.fail(e);
                        L.i("tag", "MainModel e = "+e);
                    }

                    @Override
                    public void onResponse(MainBean response, int id) {
                        successfulAndFaildCallBack.successful(response);
                    }


                });
    }

    abstract class succcessCallback extends Callback<MainBean> {
        /**
         * Each request builds a new callback, so this field starts as null for every response.
         */
        private MainBean mMainBean;

        @Override
        public MainBean parseNetworkResponse(Response response, int id) throws Exception {
            // The body is read once as a string and decoded into the envelope, whose param field
            // holds the payload as JSON.
            BaseBean baseBean = GsonUtil.GsonToBean(response.body().string(), BaseBean.class);
            L.i("tag", "baseBean ===== = "+baseBean.getErrorCode());
            // Any code other than 200 leaves mMainBean null, and that null still reaches
            // onResponse and is reported as success.
            if (baseBean.getErrorCode() == 200) {
                mMainBean = GsonUtil.GsonToBean( baseBean.getParam(), MainBean.class);

            }
            return mMainBean;
        }
    }

}
