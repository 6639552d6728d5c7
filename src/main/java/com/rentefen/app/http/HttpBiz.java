/*
 * Wraps OkHttpUtils for three kinds of call: a signed GET and two multipart POST uploads of image
 * files. get turns the optional parameter map into a JSON string and signs it with EncryptionUtils
 * against a fresh timestamp. getMethod then sends code, JSON, cipher and timestamp as query
 * parameters to the URL passed in methodName. Every request reports through HttpCallBack.back,
 * with the raw body and state 10000 once the body is read or state 40001 from onError, and each
 * call echoes methodName so one callback can serve several requests.
 */
package com.rentefen.app.http;

import com.rentefen.app.RenteFenApplication;
import com.rentefen.app.utils.CommonUtils;
import com.rentefen.app.utils.EncryptionUtils;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 网络请求主体
 *
 */
public class HttpBiz {

    /**
     * get请求
     */
    public static void get(String code, String methodName, Map<String, Object> map, HttpCallBack httpBack) {
        // Computed once so that the value signed and the value sent as the timestamp parameter are
        // identical.
        String timestamp = CommonUtils.getTimeFormat();
        // A null map is sent and signed as an empty params string.
        if (map == null) {
            try {
                String ciphers =  EncryptionUtils.getEncryption(code, "", timestamp);
                getMethod(code,methodName,"", ciphers, timestamp, httpBack);
            } catch (IOException e) {
                // An IOException here is only printed, and httpBack is not called, so the caller
                // gets no reply.
                e.printStackTrace();
            }
        } else {
            String params = mapToJson(map);
            String ciphers = EncryptionUtils.getEncryption(code, params, timestamp);
            try {
                getMethod(code, methodName, params,ciphers, timestamp, httpBack);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * methodName is used as the full URL, and OkHttpUtils appends each addParams pair to its query
     * string.
     */
    private static void getMethod(String code, final String methodName , final String params, String ciphers, String timestamp, final HttpCallBack httpBack) throws IOException {
        L.e("data", "params===s上传请求参数==" + params);
        OkHttpUtils
                .get()
                .url(methodName)
                .addParams("modelCode", code)
                .addParams("params", params)
                .addParams("cipher", ciphers)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // string() reads the whole body, which can be read only once, and the
                        // result is delivered to httpBack here rather than through onResponse.
                        String s = response.body().string();
                        L.e("data", "http===成功回调==" + s);
                        // An empty body is reported as null data with the success state 10000, so
                        // callers must null-check even on success.
                        if (!"".equals(s)) {
                            httpBack.back(s, 10000, methodName);
                        } else {
                            httpBack.back(null, 10000, methodName);
                        }

                        // Returning null means onResponse receives null and does nothing, because
                        // delivery already happened above.
                        return null;
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        L.e("data", "http==失败回调===" + e);
                        // On failure get passes the literal string fail as data, while both upload
                        // methods pass null; it also shows a short toast through the application
                        // context.
                        httpBack.back("fail", 40001, methodName);
                        //网络请求失败
                        ToastUtil.makeShortText(RenteFenApplication.mContext, "网络请求失败");
                    }
                });

    }

    /**
     * 上传图片
     */
    public static void fileUpload(final String methodName, String userId, String path, String filekey, final HttpCallBack httpBack) {
        L.e("data", "params===文件上传请求参数==" + userId);
        PostFormBuilder builders = OkHttpUtils.post();
        // The form part name comes from filekey and the file name from the current time in
        // milliseconds; only path decides which file is read.
        builders.addFile(filekey, "image" + System.currentTimeMillis() + ".png", new File(path));
        L.e("data", "params===文件上传图片参数==" + path + "==文件名==" + "image" + System.currentTimeMillis() + ".png");
        builders
                .url(methodName)
                .addParams("userId", userId)
                .build().execute(new Callback() {
            @Override
            public void onResponse(Object response, int id) {

            }

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String s = response.body().string();
                L.e("data", "http==文件=成功回调==" + s);
                // Unlike get, an empty body is passed on as the empty string, not as null.
                httpBack.back(s, 10000, methodName);
                return null;
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                L.e("data", "http=文件=失败回调===" + e);
                httpBack.back(null, 40001, methodName);
            }
        });
    }
    /**
     * 上传多张图片
     */
    public static void uploadImg(final String methodName,List<String> paths, String filekey, final HttpCallBack httpBack) {
        PostFormBuilder builders = OkHttpUtils.post();
        // Every path is added under the same filekey, so the form carries repeated parts with one
        // field name; an empty list posts a form with no files.
        for (int i = 0; i < paths.size(); i++) {
            builders.addFile(filekey, "image" + System.currentTimeMillis() + ".png", new File(paths.get(i)));
            L.e("data", "params===文件上传图片参数==" + paths.get(i) + "==文件名==" + "image" + System.currentTimeMillis() + ".png");
        }
        // Unlike fileUpload, no userId or other field is sent, only the files.
        builders
                .url(methodName)
                .build().execute(new Callback() {
            @Override
            public void onResponse(Object response, int id) {

            }

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String s = response.body().string();
                L.e("data", "http==文件=成功回调==" + s);
                httpBack.back(s, 10000, methodName);
                return null;
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                L.e("data", "http=文件=失败回调===" + e);
                httpBack.back(null, 40001, methodName);
            }
        });
    }
    /**
     * Serialises the whole map with default Gson settings, building a new Gson on each call.
     */
    private static String mapToJson(Map map) {
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    //返回的接口
    public interface HttpCallBack {
        /**
         * 回调方法
         * @param data  返回得数据
         */
        void back(String data, int state, String methodName);
    }
}
