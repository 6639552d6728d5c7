/*
 * Sends the upload request as a GET with four query parameters and reports the result through a
 * SuccessfulAndFaildCallBack. Its inner callback decodes the whole response body straight into an
 * UploadBean, with no envelope unwrapping or errorCode check. Any body that parses is therefore
 * passed to successful, and onResponse logs its param first.
 */
package com.rentefen.app.home.model;

import com.rentefen.app.home.bean.UploadBean;
import com.rentefen.app.home.contract.UploadContract;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class UploadModel implements UploadContract.Model {

    @Override
    public void loadData(String modelCode, String params, String cipher, String timestamp, final
    SuccessfulAndFaildCallBack<UploadBean> successfulAndFaildCallBack) {

        OkHttpUtils
                .get()
                .url("http://203.0.113.10/book/insert")
                .addParams("modelCode", modelCode)
                .addParams("params", params)
                .addParams("cipher", cipher)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new succcessCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The caller is told about the failure first, then it is logged.
                        successfulAndFaildCallBack.fail(e);
                        L.i("tag", "UploadModel onError = "+e);
                    }

                    @Override
                    public void onResponse(UploadBean response, int id) {
                        L.i("tag", "UploadModel onResponse = "+response.getParam());
                        successfulAndFaildCallBack.successful(response);
                    }

                });
    }

    /**
     * Supplies only the parsing step; loadData subclasses it anonymously to add onError and
     * onResponse.
     */
    abstract class succcessCallback extends Callback<UploadBean> {

        @Override
        public UploadBean parseNetworkResponse(Response response, int id) throws Exception {
            // The whole body becomes the UploadBean, so server error fields arrive inside the bean
            // handed to successful rather than as a failure.
            return GsonUtil.GsonToBean(response.body().string(), UploadBean.class);
        }
    }

}
