/*
 * Drives WeChat login in three steps: a click sends a WeChat authorization request, an
 * authorization code arriving as a String on the default EventBus triggers a user-id request, and
 * the user-id response triggers a user-info request. backSuccessHttp handles both responses,
 * telling them apart by URL, and keeps a progress dialog up across the two calls. The user info is
 * posted on the bus and copied into the "USERDATA" preferences as strings, and then the screen
 * hands over to MainActivity. To receive the code, the activity stays registered with the bus from
 * onCreate to onDestroy.
 */
package com.rentefen.app.others.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.rentefen.app.RenteFenApplication;
import com.rentefen.app.MainActivity;
import com.rentefen.app.R;
import com.rentefen.app.base.BaseBean;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.others.bean.UserBean;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.SPutils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends XBaseActivity {
    /**
     * The generated view binder sets both fields, and unbind clears them.
     */
    @Bind(R.id.login_btn_weixin)
    RelativeLayout btnWeixin;
    @Bind(R.id.login_btn_qq)
    RelativeLayout btnQQ;
    @Override
    protected int getContentId() {
        return R.layout.activity_login;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy lets helloEventBus receive the code for
        // the activity's whole life; without the unregister call, the bus would keep holding the
        // destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Any String posted on the default bus reaches this method and is treated as the WeChat
     * authorization code; MAIN mode runs it on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String code) {
        // code 微信登录获取到的code
        L.i("tag", "code = " + code);
        // A null or empty code is ignored, so no request is sent and no dialog is shown.
        if (!TextUtils.isEmpty(code)) {
            httpDao.getWXuserId(this, code, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void toGetUserInfo(String userId) {
        // This dialog is closed by the next backSuccessHttp call that does not return early,
        // normally the one for the user-info response.
        startProgressDialog();
        httpDao.getUserInfo(this, userId,this);
    }

    @Override
    public void backSuccessHttp(String message, String url) {
        // The request URL tells the responses apart; a URL matching neither case falls through to
        // closing the dialog.
        switch (url) {
            case "http://203.0.113.10/wx/userId":
                L.e("data", "USER_WX_USERID=========" + message);
                BaseBean baseBean = GsonUtil.GsonToBean(message, BaseBean.class);
                String userId = baseBean.getUserId();
                // When a user id is present, it is saved under key "id" and the user-info request
                // is chained; the return skips stopProgressDialog, so the dialog stays up until
                // that second response. An empty id breaks out of the switch and closes the
                // dialog.
                if (!TextUtils.isEmpty(userId)) {
                    SPutils.putTotalData(LoginActivity.this, "USERDATA", "id", userId);
                    toGetUserInfo(userId);
                    return;
                }
                break;
            case "http://203.0.113.10/user/userInfo":
                L.e("data", "USER_USERINFO  =========" + message);
                // The parsed bean goes to putSp, which opens MainActivity and finishes this screen
                // before the dialog is stopped below.
                UserBean userBean = GsonUtil.GsonToBean(message, UserBean.class);
                putSp(userBean);
                break;
        }
        stopProgressDialog();
    }
    private void putSp(UserBean userBean) {
        // The bean is posted first so that other bus subscribers get the whole object; this
        // activity subscribes only to String, so it does not receive it.
        EventBus.getDefault().post(userBean);
        // Most values are turned into text with "" +, so a null value becomes the string "null";
        // level and inviteCode are passed exactly as returned. Each line calls getUserInfo() and
        // uses the result directly.
        SPutils.putTotalData(LoginActivity.this, "USERDATA", "fansNum", "" + userBean.getUserInfo().getFansNum());
        SPutils.putTotalData(LoginActivity.this, "USERDATA", "admireNum", "" + userBean.getUserInfo().getAdmireNum());
        SPutils.putTotalData(LoginActivity.this, "USERDATA", "level", userBean.getUserInfo().getLevel());
        SPutils.putTotalData(LoginActivity.this, "USERDATA", "enableBookNum", "" + userBean.getUserInfo().getEnableBookNum());
        SPutils.putTotalData(LoginActivity.this, "USERDATA", "balance", "" + userBean.getUserInfo().getBalance());
        SPutils.putTotalData(LoginActivity.this, "USERDATA", "deleteFlag", "" + userBean.getUserInfo().getDeleteFlag());
        SPutils.putTotalData(LoginActivity.this, "USERDATA", "nickName", "" + userBean.getUserInfo().getNickName());
        SPutils.putTotalData(LoginActivity.this, "USERDATA", "sex", "" + userBean.getUserInfo().getSex());
        SPutils.putTotalData(LoginActivity.this, "USERDATA", "inviteCode", userBean.getUserInfo().getInviteCode());
        // The phone number is written only when it is non-null; otherwise no write is made for
        // that key.
        if (userBean.getUserInfo().getPhoneNumber() != null) {
            SPutils.putTotalData(LoginActivity.this, "USERDATA", "phoneNumber", "" + userBean.getUserInfo().getPhoneNumber());
        }
        SPutils.putTotalData(LoginActivity.this, "USERDATA", "vipFlag", "" + userBean.getUserInfo().getVipFlag());
        SPutils.putTotalData(LoginActivity.this, "USERDATA", "userHeadImg", "" + userBean.getUserInfo().getUserHeadImg());
        SPutils.putTotalData(LoginActivity.this, "USERDATA", "growthValue", "" + userBean.getUserInfo().getGrowthValue());
        // Calling finish takes the login screen off the back stack, so pressing Back in
        // MainActivity does not return here.
        openActivity(MainActivity.class);
        finish();
    }

    @Override
    protected void onListener() {
        //微信
        btnWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request asks for the user-info scope, carries a fixed state string, and is
                // sent through the WeChat API object held by the application class.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "diandi_wx_login";
                RenteFenApplication.mWxApi.sendReq(req);
            }
        });
        btnQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QQ login has no flow; a click only shows a toast.
                showToast("\u6682\u65f6\u4e0d\u652f\u6301QQ\u767b\u5f55");
            }
        });
    }

    /**
     * 第三方登录
     *
     * @param platform QQ WEIXIN
     */
    private void authorization(SHARE_MEDIA platform) {
        // Fetches the user profile for the given platform through the UMeng share API; the outcome
        // arrives on one of the four listener callbacks.
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                L.i("tag", "onStart \u6388\u6743\u5f00\u59cb===" + share_media.toString());
                share_media.toString();
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                L.i("tag", "onComplete \u6388\u6743\u5b8c\u6210");
                //获取相关授权信息
                String uid = data.get("uid"); //获取uid
                String openid = data.get("openid");
                String unionid = data.get("unionid");
                String access_token = data.get("access_token");
                String refresh_token = data.get("refresh_token");
                String expires_in = data.get("expires_in"); //token过期时间
                String name = data.get("name");//用户名
                String gender = data.get("gender"); //性别
                String iconurl = data.get("iconurl"); //头像地址
                // Name, gender and avatar URL are stored under the same keys that putSp writes, so
                // this path and the server path fill the same profile entries.
                SPutils.putTotalData(LoginActivity.this, "USERDATA", "nickName", name);
                SPutils.putTotalData(LoginActivity.this, "USERDATA", "sex", gender);
                SPutils.putTotalData(LoginActivity.this, "USERDATA", "userHeadImg", iconurl);
                L.i("tag", "onComplete =  name = " + name + ",gender = " + gender + "iconurl = " + iconurl);

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {

                // Failure and cancellation are only logged; nothing is stored, and no dialog or
                // navigation follows.
                L.i("tag", "onError \u6388\u6743\u5931\u8d25");
                L.i("tag", "share_media " + t);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

                L.i("tag", "onCancel \u6388\u6743\u53d6\u6d88");
            }

        });
    }
}
