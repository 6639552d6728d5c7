/*
 * Runs the deposit screen. The user picks one of two payment options and presses the button; the
 * screen asks WeixinAndAlipayUtils for a reply, then follows either the WechatPay path or
 * aliPaySafely according to isWeixin. On the WechatPay path it sends a pay request, calls the
 * testUrl taken from the reply, and on a response re-fetches the user record with a cipher built
 * by EncryptionUtils. It then saves that record's fields into the USERDATA preferences and moves
 * on to ImmeBorrowActivity. isWeixin is the only state shared between the two option listeners and
 * the payment button.
 */
package com.rentefen.app.others.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.rentefen.app.R;
import com.rentefen.app.alipay.AliPayAPI;
import com.rentefen.app.alipay.AliPayReq;
import com.rentefen.app.alipay.AliPayReq2;
import com.rentefen.app.alipay.PayAPI;
import com.rentefen.app.alipay.WechatPayReq;
import com.rentefen.app.alipay.utils.WeixinAndAlipayUtils;
import com.rentefen.app.base.BaseBean;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;
import com.rentefen.app.others.bean.UserBean;
import com.rentefen.app.others.bean.WechatPayBean;
import com.rentefen.app.utils.CommonNetUtils;
import com.rentefen.app.utils.CommonUtils;
import com.rentefen.app.utils.EncryptionUtils;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.SPutils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

public class DepositActivity extends XBaseActivity {


    @Bind(R.id.deposit_btn)
    Button btn;
    @Bind(R.id.deposit_btn_deal)
    TextView btnDeal;
    @Bind(R.id.deposit_weixin_layout)
    LinearLayout btnWeixin;
    @Bind(R.id.deposit_alipay_layout)
    LinearLayout btnAlilay;
    @Bind(R.id.deposit_weixin_img)
    ImageView imgWexin;
    @Bind(R.id.deposit_alipay_img)
    ImageView imgAlilay;
    @Bind(R.id.toolbar_title_tv)
    TextView tv_title;

    /**
     * Starts as true, so pressing the button before touching either option takes the WechatPay
     * path.
     */
    boolean isWeixin=true;

    @Override
    protected void initViews() {
        tv_title.setText(R.string.deposit_title);
        // The stored user id is read into nickName. An empty or missing id means no user is logged
        // in, so LoginActivity is opened instead of this screen.
        String nickName = SPutils.getTotalData(this, "USERDATA", "id", "");
        if (TextUtils.isEmpty(nickName)){
            openActivity(LoginActivity.class);
            // Closing this screen means that backing out of LoginActivity does not return to it.
            finish();
        }
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_deposit;
    }

    @Override
    protected void onListener() {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arguments 1 and 99 are passed on unchanged. The reply string is JSON whose
                // param field holds a second JSON document.
                WeixinAndAlipayUtils.WeixinPayMoneyText(DepositActivity.this, 1,99, new SuccessfulAndFaildCallBack<String>() {
                    @Override
                    public void successful(String s) {
                        // The parse has two stages: the outer reply becomes a BaseBean, and its
                        // param string is then parsed again as a WechatPayBean.
                        BaseBean baseBean = GsonUtil.GsonToBean(s, BaseBean.class);
                        String param = baseBean.getParam();
                        WechatPayBean wechatPayBean = GsonUtil.GsonToBean(param, WechatPayBean.class);
                        L.i("tag","WeixinAndAlipayUtils = "+param);
                        // isWeixin is read when the reply arrives, not when the button was
                        // pressed. Switching the option while the request is pending therefore
                        // changes the path taken.
                        if (isWeixin){
                            WechatPay(wechatPayBean.getTestUrl());
                        }else{
                            aliPaySafely();
                        }
                    }

                    @Override
                    public void fail(Exception e) {

                    }
                });

            }
        });
        btnDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Selecting this option shows deposite_yes on its own image and deposite_no on the other.
        // Exactly one indicator looks selected, and isWeixin records the choice.
        btnWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgWexin.setBackgroundResource(R.drawable.deposite_yes);
                imgAlilay.setBackgroundResource(R.drawable.deposite_no);
                isWeixin = true;
            }
        });
        // This listener mirrors the one above, marking the other option and setting isWeixin to
        // false.
        btnAlilay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgWexin.setBackgroundResource(R.drawable.deposite_no);
                imgAlilay.setBackgroundResource(R.drawable.deposite_yes);
                isWeixin=false;
            }
        });


    }

    /**
     * Builds and sends the pay request first. The testUrl request starts as soon as sendPayRequest
     * returns, without reference to the pay result. Only a successful testUrl response leads to
     * the user refresh.
     */
    public void WechatPay(String testUrl) {
        String APP_ID = "";
        String PARTNER_ID = "";
        String PREPAY_ID = "";
        String NONCE_STR="";
        String TIME_STAMP="";
        String SIGN="";
        // The builder collects the app id, partner id, prepay id, nonce, time stamp and sign, and
        // with() ties the request to this activity.
        WechatPayReq wechatPayReq = new WechatPayReq.Builder()
                .with(DepositActivity.this)
                .setAppId(APP_ID)
                .setPartnerId(PARTNER_ID)
                .setPrepayId(PREPAY_ID)
                .setNonceStr(NONCE_STR)
                .setTimeStamp(TIME_STAMP)
                .setSign(SIGN)
                .create();

        PayAPI.getInstance().sendPayRequest(wechatPayReq);

        L.i("tag","-----------------"+testUrl);

        OkHttpUtils.get().url(testUrl).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                L.i("tag", "OkHttpUtils onError= " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                L.i("tag","OkHttpUtils response= "+response);
                // 重新获取用户信息并保存到本地
                Map<String, Object> mapFous = new LinkedHashMap<>();
                // The id comes from the same USERDATA store that initViews checks, and it is the
                // only entry in the request map.
                String userId = SPutils.getTotalData(DepositActivity.this, "USERDATA", "id", "");
                // One time value is used both inside the cipher and as the time stamp that is
                // sent, so the two always match.
                String time = CommonUtils.getNetTime();
                mapFous.put("id", userId);
                String mapToJson1 = GsonUtil.mapToJson(mapFous);
                // The cipher is computed from the model code "UR", the JSON body and the time. All
                // three are then passed to otherInfo unchanged.
                String otherCipher1 = EncryptionUtils.getEncryption("UR", mapToJson1, "" + time);
                CommonNetUtils.otherInfo("UR", "http://203.0.113.10/user/userInfo", mapToJson1, otherCipher1, time, new SuccessfulAndFaildCallBack<String>() {
                    @Override
                    public void successful(String s) {
                        BaseBean baseBean1 = GsonUtil.GsonToBean(s, BaseBean.class);
                        // Only errorCode 200 counts as success. Any other code leaves the stored
                        // data untouched and keeps this screen open.
                        if (baseBean1.getErrorCode() == 200) {
                            UserBean userBean = GsonUtil.GsonToBean(baseBean1.getParam(), UserBean.class);
                            putSp(userBean);
                        }
                    }
                    @Override
                    public void fail(Exception e) {

                    }
                });
            }
        });

    }

    /**
     * Copies each user field into USERDATA. The string concatenation turns numbers into text and
     * turns a null into the text null, while level is stored as returned. The screen changes only
     * after every field is written, so the next activity reads the refreshed values.
     */
    private void putSp(UserBean userBean){
        L.i("tag","VipFlag = "+userBean.getUserInfo().getVipFlag());
        SPutils.putTotalData(this,"USERDATA","fansNum",userBean.getUserInfo().getFansNum()+"");
        SPutils.putTotalData(this,"USERDATA","admireNum",userBean.getUserInfo().getAdmireNum()+"");
        SPutils.putTotalData(this,"USERDATA","level",userBean.getUserInfo().getLevel());
        SPutils.putTotalData(this,"USERDATA","enableBookNum",userBean.getUserInfo().getEnableBookNum()+"");
        SPutils.putTotalData(this,"USERDATA","balance",userBean.getUserInfo().getBalance()+"");
        SPutils.putTotalData(this,"USERDATA","deleteFlag",userBean.getUserInfo().getDeleteFlag()+"");
        SPutils.putTotalData(this,"USERDATA","nickName",userBean.getUserInfo().getNickName()+"");
        SPutils.putTotalData(this,"USERDATA","sex",userBean.getUserInfo().getSex()+"");
        SPutils.putTotalData(this,"USERDATA","phoneNumber",userBean.getUserInfo().getPhoneNumber()+"");
        SPutils.putTotalData(this,"USERDATA","vipFlag",userBean.getUserInfo().getVipFlag()+"");
        SPutils.putTotalData(this,"USERDATA","userHeadImg",userBean.getUserInfo().getUserHeadImg()+"");
        SPutils.putTotalData(this,"USERDATA","growthValue",userBean.getUserInfo().getGrowthValue()+"");
        openActivity(ImmeBorrowActivity.class);
        finish();
    }

    //支付宝
    public void aliPay() {
        // Builds an AliPayAPI.Config from the RSA keys, partner and seller. The same config object
        // is used both in the AliPayReq and on the AliPayAPI instance, then the request goes out
        // through AliPayAPI and PayAPI.
        String RSA_PRIVATE = "";
        String RSA_PUBLIC ="";
        String PARTNER ="";
        String SELLER ="";
        String OUT_TRADE_NO="";
        String PRICE ="";
        String ORDER_SUBJECT ="";
        String ORDER_BODY="";
        String CALLBACK_URL="";
        // 设置支付宝请求
        AliPayAPI.Config aliPayConfig = new AliPayAPI.Config.Builder()
                .setRsaPrivate(RSA_PRIVATE)
                .setRsaPublic(RSA_PUBLIC)
                .setPartner(PARTNER)
                .setSeller(SELLER)
                .create();

        // The order fields travel with the request, while the config supplies the keys used for
        // signing.
        AliPayReq aliPayReq = new AliPayReq.Builder()
                .with(this)
                .apply(aliPayConfig)
                .setOutTradeNo(OUT_TRADE_NO)
                .setPrice(PRICE)
                .setSubject(ORDER_SUBJECT)
                .setBody(ORDER_BODY)
                .setCallbackUrl(CALLBACK_URL)
                .create();

        // 通过AliPayReq创建订单并获得签名后的订单信息
        AliPayAPI.getInstance().apply(aliPayConfig).sendPayReq(aliPayReq);

        PayAPI.getInstance().sendPayRequest(aliPayReq);

    }

    //通过服务器签名的订单信息发起支付
    public void aliPaySafely() {


        // Unlike aliPay, this method holds no keys. The order text is built unsigned, and its
        // signature comes from getSignAliOrderInfoFromServer.
        String PARTNER ="";
        String SELLER ="";
        String OUT_TRADE_NO=""; //订单ID
        String PRICE ="";
        String ORDER_SUBJECT =""; //商品标题
        String ORDER_BODY=""; //商品内容
        String CALLBACK_URL="";
        // 生成未签名的订单信息
        String orderInfo = new AliPayReq2.AliOrderInfo()
                .setPartner(PARTNER)
                .setSeller(SELLER)
                .setOutTradeNo(OUT_TRADE_NO)
                .setSubject(ORDER_SUBJECT)
                .setBody(ORDER_BODY)
                .setPrice(PRICE)
                .setCallbackUrl(CALLBACK_URL)
                .createOrderInfo();
        // 此处最好从服务器中获取
        String sign = getSignAliOrderInfoFromServer(orderInfo);

        // The raw order text and its signature are both handed to AliPayReq2. The request is then
        // sent through AliPayAPI and PayAPI, as in aliPay.
        AliPayReq2 aliPayReq2 = new AliPayReq2.Builder()
                .with(this)
                .setRawAliPayOrderInfo(orderInfo)
                .setSignedAliPayOrderInfo(sign)
                .create()
                .setOnAliPayListener(null);
        AliPayAPI.getInstance().sendPayReq(aliPayReq2);
        PayAPI.getInstance().sendPayRequest(aliPayReq2);
    }

    private String getSignAliOrderInfoFromServer(String orderInfo) {
        return null;
    }
}
