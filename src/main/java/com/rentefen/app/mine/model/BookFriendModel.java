/*
 * Fetches a book friend's profile with an HTTP GET and hands the result to a caller-supplied
 * callback. loadData sends the four request values as query parameters. The nested callback class
 * first reads the reply body as a BaseBean envelope and then parses that envelope's param string
 * into a BookFriendBean. The HTTP library sends a parsed bean to onResponse, and any exception
 * thrown during parsing to onError. Both paths end in exactly one call to successful or fail.
 */
package com.rentefen.app.mine.model;

import com.rentefen.app.base.BaseBean;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;
import com.rentefen.app.mine.bean.BookFriendBean;
import com.rentefen.app.mine.contract.BookFriendContract;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class BookFriendModel implements BookFriendContract.Model {


    @Override
    public void loadData(String modelCode, String params, String cipher, String timestamp, final SuccessfulAndFaildCallBack<BookFriendBean> successfulAndFaildCallBack) {
        // The four values go out unchanged as query parameters, so any encoding or signing has to
        // happen before this call.
        OkHttpUtils.get().url("http://203.0.113.10/user/otherInfo")
                .addParams("modelCode", modelCode)
                .addParams("params", params)
                .addParams("cipher", cipher)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new succcessCallback() {
                    // Reached on a network failure and also on the exception thrown for a non-200
                    // errorCode, so callers see both through fail.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        L.i("tag", "BookFriendBean" + " onError ===== = " + e);
                        successfulAndFaildCallBack.fail(e);
                    }

                    @Override
                    public void onResponse(BookFriendBean response, int id) {
                        L.i("tag", "BookFriendBean" + " onResponse ===== = " + response);
                        successfulAndFaildCallBack.successful(response);
                    }
                });
    }
    /**
     * Parses the body as a BaseBean envelope and turns its param string into a BookFriendBean only
     * when errorCode is 200; any other code is reported through onError.
     */
    abstract class succcessCallback extends Callback<BookFriendBean> {
        /**
         * Each loadData call makes a new callback instance, so this field only carries the bean
         * from parsing to the return.
         */
        private BookFriendBean mBookFriendBean;
        @Override
        public BookFriendBean parseNetworkResponse(Response response, int id) throws Exception {
            // The body stream can be read only once, so the whole reply is buffered here as a
            // string before parsing.
            BaseBean baseBean = GsonUtil.GsonToBean(response.body().string(), BaseBean.class);
            L.i("tag", "BookFriendBean" + " baseBean ===== = " + baseBean.getParam());
            // For any other code, nothing is parsed from param and the refusal goes to onError.
            if (baseBean.getErrorCode() == 200) {
                mBookFriendBean = GsonUtil.GsonToBean(baseBean.getParam(), BookFriendBean.class);
            } else {
                throw new Exception("errorCode " + baseBean.getErrorCode() + ": " + baseBean.getErrorMsg());
            }
            return mBookFriendBean;
        }
    }
}
