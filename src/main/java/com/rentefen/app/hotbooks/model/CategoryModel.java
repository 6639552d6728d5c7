/*
 * Loads category data with a single GET request carrying the caller's model code, params, cipher
 * and timestamp as query parameters. The body is first parsed as a BaseBean envelope; on success
 * its param string is parsed again into CategoryHotBookBean. The caller learns the outcome only
 * through the SuccessfulAndFaildCallBack, since loadData returns before the reply arrives.
 */
package com.rentefen.app.hotbooks.model;

import com.rentefen.app.base.BaseBean;
import com.rentefen.app.hotbooks.bean.CategoryHotBookBean;
import com.rentefen.app.hotbooks.contract.CategoryContract;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 分类
 */
public class CategoryModel implements CategoryContract.Model {
    @Override
    public void loadData(String modelCode, String params, String cipher, String timestamp, final SuccessfulAndFaildCallBack<CategoryHotBookBean> successfulAndFaildCallBack) {
        // A fixed endpoint; the host part matches the other models in this package, so moving
        // servers means changing every one of these strings.
        String url = "http://203.0.113.10/book/bookType";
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
                        // Library-level errors are forwarded to fail as they are, without
                        // wrapping.
                        successfulAndFaildCallBack.fail(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Two-stage decode: the whole body becomes a BaseBean, and param, which
                        // holds nested JSON text, is decoded again only on the success branch; the
                        // log line prints that raw param first.
                        BaseBean baseBean = GsonUtil.GsonToBean(response, BaseBean.class);
                        L.i("tag", "CategoryModel baseBean = " + baseBean.getParam());
                        // Only an errorCode of 200 decodes param into CategoryHotBookBean; any
                        // other code goes to fail.
                        if (baseBean.getErrorCode() == 200) {
                            CategoryHotBookBean categoryHotBookBean = GsonUtil.GsonToBean(baseBean.getParam(), CategoryHotBookBean.class);
                            successfulAndFaildCallBack.successful(categoryHotBookBean);
                        } else {
                            successfulAndFaildCallBack.fail(new Exception(baseBean.getMsg()));
                        }
                    }
                });
    }
}
