/*
 * Requests the HotBean list with one GET call whose query parameters are the four string
 * arguments, unchanged. The response body is parsed as a BaseBean envelope, and on success its
 * param string is decoded again into HotBean. Results and errors flow back only through the
 * SuccessfulAndFaildCallBack, because loadData itself returns immediately.
 */
package com.rentefen.app.hotbooks.model;

import com.rentefen.app.base.BaseBean;
import com.rentefen.app.hotbooks.bean.HotBean;
import com.rentefen.app.hotbooks.contract.HotBookContract;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 热门书籍
 */

public class HotBookModel implements HotBookContract.Model {

    @Override
    public void loadData(String modelCode, String params, String cipher, String timestamp, final SuccessfulAndFaildCallBack<HotBean> successfulAndFaildCallBack) {
        // The URL is fixed here; each model in this package carries its own copy of the same host.
        String url = "http://203.0.113.10/book/shareBookCell";
        OkHttpUtils
                .get()
                .url(url)
                .addParams("modelCode", modelCode)//code
                .addParams("params", params)//参数
                .addParams("cipher", cipher)
                .addParams("timestamp", timestamp)//时间戳
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Library errors pass through to fail unchanged.
                        successfulAndFaildCallBack.fail(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The body holds an envelope whose param field is a JSON string, so
                        // decoding happens twice; msg from the envelope is used as the error text
                        // when the code is not 200.
                        BaseBean baseBean = GsonUtil.GsonToBean(response, BaseBean.class);
                        L.i("tag", "HotBookModel baseBean = " + baseBean.getParam());
                        // Only an errorCode of 200 decodes param into HotBean; any other code
                        // goes to fail.
                        if (baseBean.getErrorCode() == 200) {
                            HotBean hotBean = GsonUtil.GsonToBean(baseBean.getParam(), HotBean.class);
                            successfulAndFaildCallBack.successful(hotBean);
                        } else {
                            successfulAndFaildCallBack.fail(new Exception(baseBean.getMsg()));
                        }
                    }
                });
    }
}
