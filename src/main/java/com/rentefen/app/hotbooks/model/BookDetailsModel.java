/*
 * Fetches book details with one GET request whose four query parameters come straight from the
 * arguments. The reply is unwrapped in two steps: the body is parsed as a BaseBean envelope, and
 * only its param string is parsed again into BookDetailsBean. Every outcome, success or error,
 * reaches the caller only through the SuccessfulAndFaildCallBack, never as a return value.
 */
package com.rentefen.app.hotbooks.model;

import com.rentefen.app.base.BaseBean;
import com.rentefen.app.hotbooks.bean.BookDetailsBean;
import com.rentefen.app.hotbooks.contract.BookDetailsContract;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 书籍详情
 */

public class BookDetailsModel implements BookDetailsContract.Model {


    @Override
    public void loadData(String modelCode, String params, String cipher, String timestamp, final SuccessfulAndFaildCallBack<BookDetailsBean> successfulAndFaildCallBack) {
        // The endpoint is fixed in code; each of the four models in this package holds its own URL
        // string, so a server change means editing each one.
        String url = "http://203.0.113.10/book/bookInfo";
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
                        // Errors reported by the HTTP library go straight to fail with the
                        // original exception, unwrapped.
                        successfulAndFaildCallBack.fail(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The envelope's param is itself a JSON string, so it is decoded a second
                        // time below; when the code is not 200, msg becomes the failure message
                        // instead.
                        BaseBean baseBean = GsonUtil.GsonToBean(response, BaseBean.class);
                        L.i("tag", "BookDetailsModel baseBean = " + baseBean.getParam());
                        // successful is called only when errorCode is 200; any other code goes to fail.
                        if (baseBean.getErrorCode() == 200) {
                            BookDetailsBean bookDetailsBean = GsonUtil.GsonToBean(baseBean.getParam(), BookDetailsBean.class);
                            successfulAndFaildCallBack.successful(bookDetailsBean);
                        } else {
                            successfulAndFaildCallBack.fail(new Exception(baseBean.getMsg()));
                        }
                    }
                });
    }
}
