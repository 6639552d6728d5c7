/*
 * Fetches a SearchBean with a GET request and reports the outcome through a
 * SuccessfulAndFaildCallBack. It receives the raw string in onResponse and unwraps the BaseBean
 * envelope there. An errorCode of 200 decodes param into a SearchBean and reports success, and any
 * other code becomes a failure carrying the envelope's message.
 */
package com.rentefen.app.home.model;

import com.rentefen.app.base.BaseBean;
import com.rentefen.app.home.bean.SearchBean;
import com.rentefen.app.home.contract.SearchContract;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 图书检索
 */

public class SearchModel implements SearchContract.Model {

    @Override
    public void loadData(String modelCode, String params, String cipher, String timestamp, final
    SuccessfulAndFaildCallBack<SearchBean> successfulAndFaildCallBack) {

        OkHttpUtils
                .get()
                .url("http://203.0.113.10/book/list")
                .addParams("modelCode", modelCode)
                .addParams("params", params)
                .addParams("cipher", cipher)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport failures reach the caller unchanged.
                        successfulAndFaildCallBack.fail(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The envelope's param is itself a JSON string, which is decoded a second
                        // time below when the code is 200.
                        BaseBean baseBean = GsonUtil.GsonToBean(response, BaseBean.class);
                        L.i("tag", "SearchModel baseBean = "+baseBean.getParam());

                        if (baseBean.getErrorCode() == 200) {
                            SearchBean searchBean = GsonUtil.GsonToBean(baseBean.getParam(),
                                    SearchBean.class);
                            successfulAndFaildCallBack.successful(searchBean);
                        } else {
                            // For example, errorCode 500 with msg "not found" yields an Exception
                            // whose message is "not found". Server errors therefore reach the view
                            // through the same fail path as network errors.
                            successfulAndFaildCallBack.fail(new Exception(baseBean.getMsg()));
                        }
                    }
                });
    }
}
