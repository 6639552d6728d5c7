/*
 * Sends the app's signed GET requests and caches user profile fields. clickZan and clickFocus take
 * the stored user id and a target id, build a JSON params string, sign it with the mode code and a
 * network timestamp, and send modelCode, params, cipher and timestamp as query parameters.
 * otherInfo sends the same four fields, but the caller has already prepared them. Each request
 * reports to the caller's SuccessfulAndFaildCallBack: fail with the exception, or successful with
 * the raw body (or with a parsed DouBanBean for doubanData). putSPUserInfor writes into the same
 * USER_DATA preferences file that the request methods read the user id from.
 */
package com.rentefen.app.utils;

import android.content.Context;

import com.rentefen.app.bookcircle.bean.DouBanBean;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;
import com.rentefen.app.others.bean.UserBean;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CommonNetUtils {

    /**
     * 点赞
     */
    public static void clickZan(final Context context, final String url, final String mode, final String bookId, final SuccessfulAndFaildCallBack<String> successfulAndFaildCallBack) {
        // The LinkedHashMap keeps insertion order, so the JSON text is always userId and then id.
        // The cipher is computed over this exact string, and the same string is sent as params.
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        // If no user id is stored, the value falls back to an empty string, so the request still
        // goes out with an empty userId.
        final String mUserId = SPutils.getTotalData(context, SPutils.USER_DATA, "id", "");
        // The time is read once, so the signed value and the value sent as timestamp are the same.
        final String time = CommonUtils.getNetTime();
        paramsMap.clear();
        paramsMap.put("userId", mUserId);
        paramsMap.put("id", bookId);
        String mapToJson = GsonUtil.mapToJson(paramsMap);
        // The signature covers mode, the JSON text and the timestamp. If any of them changes after
        // this line without signing again, the cipher no longer matches what is sent.
        String encryption = EncryptionUtils.getEncryption(mode, mapToJson, "" + time);
        // The GET is asynchronous: the method returns at once, and the result arrives later in one
        // of the two callbacks below.
        OkHttpUtils.get()
                .url(url)
                .addParams("modelCode", mode)
                .addParams("params", mapToJson)
                .addParams("cipher", encryption)
                .addParams("timestamp", time)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        L.i("tag", "clickZan e = " + e);
                        // Failures are passed on as the raw exception, and no retry is made.
                        successfulAndFaildCallBack.fail(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        L.i("tag", "clickZan onResponse = " + response);
                        // The response text is passed on unparsed, so decoding is left to the
                        // caller.
                        successfulAndFaildCallBack.successful(response);
                    }
                });
    }

    /**
     * 关注
     */
    public static void clickFocus(final Context context, final String url, final String mode, final String attendId, final SuccessfulAndFaildCallBack<String> successfulAndFaildCallBack) {
        // This uses the same build, sign and send steps as clickZan, but the target key in the
        // JSON is spelled attentId.
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        final String mUserId = SPutils.getTotalData(context, SPutils.USER_DATA, "id", "");
        final String time = CommonUtils.getNetTime();
        paramsMap.clear();
        paramsMap.put("userId", mUserId);
        paramsMap.put("attentId", attendId);
        String mapToJson = GsonUtil.mapToJson(paramsMap);
        String encryption = EncryptionUtils.getEncryption(mode, mapToJson, "" + time);
        OkHttpUtils.get()
                .url(url)
                .addParams("modelCode", mode)
                .addParams("params", mapToJson)
                .addParams("cipher", encryption)
                .addParams("timestamp", time)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        L.i("tag", "clickFocus e = " + e);
                        successfulAndFaildCallBack.fail(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        L.i("tag", "clickFocus onResponse = " + response);
                        successfulAndFaildCallBack.successful(response);
                    }
                });
    }

    /**
     * Nothing is built or signed here. The caller must supply params, cipher and timestamp that
     * already match each other.
     */
    public static void otherInfo(String mode, final String url, String params, String cipher, String timestamp, final SuccessfulAndFaildCallBack<String> successfulAndFaildCallBack) {
        OkHttpUtils
                .get()
                .url(url)
                .addParams("modelCode", mode)
                .addParams("params", params)
                .addParams("cipher", cipher)
                .addParams("timestamp", timestamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        L.i("tag", "otherInfo e = " + e);
                        successfulAndFaildCallBack.fail(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        L.i("tag", "otherInfo onResponse = " + response);
                        successfulAndFaildCallBack.successful(response);
                    }
                });
    }

    /**
     * This request is unsigned. q carries the search name, fields asks only for the title, and
     * count asks for 5 results.
     */
    public static void doubanData(String url, String name, final SuccessfulAndFaildCallBack<DouBanBean> successfulAndFaildCallBack) {
        OkHttpUtils
                .get()
                .url(url)
                .addParams("q", name)
                .addParams("fields", "title")
                .addParams("count", "5")
                .build()
                .execute(new DouBanCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        L.i("tag", "doubanData e = " + e);
                        successfulAndFaildCallBack.fail(e);
                    }

                    // The body arrives already parsed by DouBanCallBack.parseNetworkResponse.
                    @Override
                    public void onResponse(DouBanBean response, int id) {
                        L.i("tag", "doubanData onResponse = " + response);
                        successfulAndFaildCallBack.successful(response);
                    }
                });
    }

    /**
     * Each value is committed separately as a string under USER_DATA. Prefixing a value with an
     * empty string turns it into text, so a null object would be stored as the text null.
     */
    public static void putSPUserInfor(Context context, UserBean bean) {
        SPutils.putTotalData(context, SPutils.USER_DATA, "fansNum", "" + bean.getUserInfo().getFansNum());
        SPutils.putTotalData(context, SPutils.USER_DATA, "admireNum", "" + bean.getUserInfo().getAdmireNum());
        // level is passed without conversion, so its getter must already return a String.
        SPutils.putTotalData(context, SPutils.USER_DATA, "level", bean.getUserInfo().getLevel());
        SPutils.putTotalData(context, SPutils.USER_DATA, "enableBookNum", "" + bean.getUserInfo().getEnableBookNum());
        SPutils.putTotalData(context, SPutils.USER_DATA, "balance", "" + bean.getUserInfo().getBalance());
        SPutils.putTotalData(context, SPutils.USER_DATA, "deleteFlag", "" + bean.getUserInfo().getDeleteFlag());
        SPutils.putTotalData(context, SPutils.USER_DATA, "nickName", "" + bean.getUserInfo().getNickName());
        SPutils.putTotalData(context, SPutils.USER_DATA, "sex", "" + bean.getUserInfo().getSex());
        SPutils.putTotalData(context, SPutils.USER_DATA, "phoneNumber", "" + bean.getUserInfo().getPhoneNumber());
        SPutils.putTotalData(context, SPutils.USER_DATA, "vipFlag", "" + bean.getUserInfo().getVipFlag());
        SPutils.putTotalData(context, SPutils.USER_DATA, "userHeadImg", "" + bean.getUserInfo().getUserHeadImg());
        SPutils.putTotalData(context, SPutils.USER_DATA, "growthValue", "" + bean.getUserInfo().getGrowthValue());
        SPutils.putTotalData(context, SPutils.USER_DATA, "balance", "" + bean.getUserInfo().getBalance());
    }

    /**
     * Gson decodes the whole body straight into DouBanBean, with no wrapper object around it.
     */
    abstract static class DouBanCallBack extends Callback<DouBanBean> {

        @Override
        public DouBanBean parseNetworkResponse(Response response, int id) throws Exception {
            // The OkHttp body string can be read only once per response.
            String json = response.body().string();
            return new Gson().fromJson(json, DouBanBean.class);
        }
    }

}
