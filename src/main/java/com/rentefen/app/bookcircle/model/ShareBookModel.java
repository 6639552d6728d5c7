/*
 * Sends the share request as a GET with modelCode, params, cipher and timestamp as query
 * parameters, and reports the outcome to the caller's SuccessfulAndFaildCallBack. The body is
 * decoded straight into a ShareBookBean, without a BaseBean envelope or an error-code check.
 */
package com.rentefen.app.bookcircle.model;

import com.rentefen.app.bookcircle.bean.ShareBookBean;
import com.rentefen.app.bookcircle.contract.ShareBookContract;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class ShareBookModel implements ShareBookContract.Model {
    @Override
    public void loadData(String modelCode, String params, String cipher, String timestamp, final
    SuccessfulAndFaildCallBack<ShareBookBean> successfulAndFaildCallBack) {
        // Asynchronous; successful or fail is called later from the library's callback.
        OkHttpUtils.get().url("http://203.0.113.10/share/insert")
                .addParams("modelCode", modelCode)
                .addParams("params", params)
                .addParams("cipher", cipher)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new SucccessCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        successfulAndFaildCallBack.fail(e);
                        L.i("tag", "ShareBookModel onError = " + e);
                    }

                    @Override
                    public void onResponse(ShareBookBean response, int id) {
                        successfulAndFaildCallBack.successful(response);
                    }
                });
    }

    /**
     * Abstract so that each request supplies onError and onResponse around this shared parsing
     * step.
     */
    abstract class SucccessCallback extends Callback<ShareBookBean> {

        @Override
        public ShareBookBean parseNetworkResponse(Response response, int id) throws Exception {
            // Any read or parse exception thrown here reaches the caller through onError and fail.
            return GsonUtil.GsonToBean(response.body().string(), ShareBookBean.class);
        }
    }
}
