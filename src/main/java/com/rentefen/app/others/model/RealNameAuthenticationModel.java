/*
 * Fetches a RealNameAuthenticationBean with one GET request that carries four query parameters,
 * and hands either the parsed bean or the error to the caller's callback. Parsing lives in the
 * inner abstract callback type, which turns the response body into the bean through GsonUtil. The
 * anonymous subclass in loadData therefore only forwards results. No request state is kept between
 * calls beyond the last parsed bean.
 */
package com.rentefen.app.others.model;

import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;
import com.rentefen.app.others.bean.RealNameAuthenticationBean;
import com.rentefen.app.others.contract.RealNameAuthenticationContract;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class RealNameAuthenticationModel implements RealNameAuthenticationContract.Model {

    @Override
    public void loadData(String modelCode, String params, String cipher, String timeStamp, final SuccessfulAndFaildCallBack<RealNameAuthenticationBean> successfulAndFaildCallBack) {
        // The query names are fixed and differ slightly from the argument names: timeStamp is sent
        // as lowercase timestamp. Values are passed exactly as the caller supplies them.
        OkHttpUtils
                .get()
                .url("http://203.0.113.10//user/authentication")
                .addParams("modelCode", modelCode)
                .addParams("params", params)
                .addParams("cipher", cipher)
                .addParams("timestamp", timeStamp)
                .build()
                .execute(new SucccessCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The caller is told of the failure before anything is logged.
                        successfulAndFaildCallBack.fail(e);
                        L.i("tag", "BookCircleDetaileModel onError = " + e);
                    }

                    @Override
                    public void onResponse(RealNameAuthenticationBean realNameAuthenticationBean, int id) {
                        successfulAndFaildCallBack.successful(realNameAuthenticationBean);
                    }
                });
    }

    /**
     * Subclasses supply only onError and onResponse, because the response-to-bean conversion is
     * done once here for every request. The bean is also kept in a field, which each parse
     * overwrites.
     */
    abstract class SucccessCallback extends Callback<RealNameAuthenticationBean> {
        private RealNameAuthenticationBean realNameAuthenticationBean;

        @Override
        public RealNameAuthenticationBean parseNetworkResponse(Response response, int id) throws Exception {
            // An OkHttp response body can be read only once, so the whole text is captured into a
            // string before it is parsed.
            String result = response.body().string();
            realNameAuthenticationBean = GsonUtil.GsonToBean(result, RealNameAuthenticationBean.class);
            return realNameAuthenticationBean;
        }
    }
}
