/*
 * Shows a recharge screen where the user picks one of six amounts, reads an HTML agreement in a
 * dialog and starts a WeChat payment for the chosen amount. The six option views share one
 * selection state, rechargeNum, and each click listener rewrites it, the payable-price label and
 * the highlight of every option. The recharge button sends rechargeNum to httpDao.getUnifiedOrder
 * with this activity as the callback. backSuccessHttp turns the JSON reply into a WechatPayReq and
 * hands it to PayAPI. The activity registers with EventBus in initViews and unregisters in
 * onDestroy, and any BaseResp posted in between closes it.
 */
package com.rentefen.app.mine.ui;

import android.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.rentefen.app.R;
import com.rentefen.app.alipay.PayAPI;
import com.rentefen.app.alipay.WechatPayReq;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.others.bean.WechatPayAliBean;
import com.rentefen.app.others.bean.WechatPayBean;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.SPutils;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值
 */

public class RechargeActivity extends XBaseActivity {
    /**
     * Amount sent with the order request, overwritten by every option click. It starts at 100,
     * which matches the "10(元)" label set in initViews, the same pair the tv100 listener sets. The
     * shown price is a tenth of this value in every case: 10→1, 50→5, 100→10, 200→20, 500→50,
     * 1000→100.
     */
    private int rechargeNum=100;
    @Override
    protected int getContentId() {
        return R.layout.activity_mine_recharge;
    }

    /**
     * Fields are package-private so RechargeActivity$$ViewBinder can assign and clear them. They
     * are null before binding and after unbind.
     */
    @Bind(R.id.toolbar_title_tv)
    TextView tv_title;
    @Bind(R.id.layout_200)
    RelativeLayout layout200;
    @Bind(R.id.layout_500)
    RelativeLayout layout500;
    @Bind(R.id.layout_1000)
    RelativeLayout layout1000;
    @Bind(R.id.recharge_tv_1000)
    TextView tv1000;
    /**
     * Companion text of the 1000 option; the code here only recolours it together with tv1000 and
     * never sets its text or a listener on it.
     */
    @Bind(R.id.recharge_1000_150)
    TextView tv1000_150;
    @Bind(R.id.recharge_tv_500)
    TextView tv500;
    @Bind(R.id.recharge_500_50)
    TextView tv500_50;
    @Bind(R.id.recharge_tv_200)
    TextView tv200;
    @Bind(R.id.recharge_200_10)
    TextView tv200_10;
    /**
     * Despite the btn prefix this is a TextView acting as the 10 option. Like tv50 and tv100 it
     * takes clicks itself, whereas the 200, 500 and 1000 options take clicks on layout200,
     * layout500 and layout1000.
     */
    @Bind(R.id.recharge_tv_10)
    TextView btn10;
    @Bind(R.id.recharge_btn)
    TextView btnRecharge;
    @Bind(R.id.recharge_tv_100)
    TextView tv100;
    @Bind(R.id.recharge_tv_50)
    TextView tv50;
    /**
     * Opens the agreement dialog; it does not take part in option selection.
     */
    @Bind(R.id.recharge_btn_deal)
    TextView btnDeal;
    /**
     * Shows the payable price in 元, kept in step with rechargeNum by every option listener.
     */
    @Bind(R.id.recharge_tv_real_pay)
    TextView tvReal;

    /**
     * Sets the title and the default price label, then registers this activity with the default
     * EventBus. Registering the same subscriber twice makes EventBus throw, so this must not run
     * again before onDestroy unregisters.
     */
    @Override
    protected void initViews() {
        tv_title.setText(R.string.wallet_recharge);
        tvReal.setText("10(元)");
        EventBus.getDefault().register(this);
    }

    /**
     * Wires six option listeners and two buttons. Each option listener follows one pattern: set
     * rechargeNum and tvReal, give the chosen option button_red_corner_bg and every other option
     * button_red_corner, then make the chosen option's text white and the rest red. After any
     * option click exactly one option looks selected. A new option must be added to all six
     * listeners' reset lists.
     */
    @Override
    protected void onListener() {
        btn10.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View v) {
                                         // Example: tapping 10 sets the request amount to 10 and
                                         // shows 1(元). The other five option backgrounds are reset
                                         // before btn10 is highlighted, so the earlier choice,
                                         // whatever it was, loses its highlight.
                                         rechargeNum =10;
                                         tvReal.setText("1(元)");
                                         layout1000.setBackgroundResource(R.drawable.button_red_corner);
                                         layout500.setBackgroundResource(R.drawable.button_red_corner);
                                         layout200.setBackgroundResource(R.drawable.button_red_corner);
                                         tv100.setBackgroundResource(R.drawable.button_red_corner);
                                         tv50.setBackgroundResource(R.drawable.button_red_corner);
                                         // Backgrounds are switched only on the three layouts and
                                         // on tv100, tv50 and btn10; the text views of the larger
                                         // options only change colour.
                                         btn10.setBackgroundResource(R.drawable.button_red_corner_bg);
                                         tv100.setTextColor(getResources().getColor(R.color.red));
                                         tv50.setTextColor(getResources().getColor(R.color.red));
                                         tv200.setTextColor(getResources().getColor(R.color.red));
                                         tv200_10.setTextColor(getResources().getColor(R.color.red));
                                         tv500.setTextColor(getResources().getColor(R.color.red));
                                         tv500_50.setTextColor(getResources().getColor(R.color.red));
                                         tv1000.setTextColor(getResources().getColor(R.color.red));
                                         tv1000_150.setTextColor(getResources().getColor(R.color.red));
                                         btn10.setTextColor(getResources().getColor(R.color.white));
                                     }
                                 }
        );
        tv50.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Same pattern for 50: request 50, show 5(元), highlight
                                        // tv50 alone.
                                        rechargeNum =50;
                                        tvReal.setText("5(元)");
                                        layout1000.setBackgroundResource(R.drawable.button_red_corner);
                                        layout500.setBackgroundResource(R.drawable.button_red_corner);
                                        layout200.setBackgroundResource(R.drawable.button_red_corner);
                                        tv100.setBackgroundResource(R.drawable.button_red_corner);
                                        tv50.setBackgroundResource(R.drawable.button_red_corner_bg);
                                        btn10.setBackgroundResource(R.drawable.button_red_corner);
                                        tv100.setTextColor(getResources().getColor(R.color.red));
                                        tv50.setTextColor(getResources().getColor(R.color.white));
                                        tv200.setTextColor(getResources().getColor(R.color.red));
                                        tv200_10.setTextColor(getResources().getColor(R.color.red));
                                        tv500.setTextColor(getResources().getColor(R.color.red));
                                        tv500_50.setTextColor(getResources().getColor(R.color.red));
                                        tv1000.setTextColor(getResources().getColor(R.color.red));
                                        tv1000_150.setTextColor(getResources().getColor(R.color.red));
                                        btn10.setTextColor(getResources().getColor(R.color.red));
                                    }
                                }
        );
        tv100.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View v) {
                                         // Choosing 100 returns to the amount and label that
                                         // initViews starts with: request 100, show 10(元).
                                         rechargeNum =100;
                                         tvReal.setText("10(元)");
                                         layout1000.setBackgroundResource(R.drawable.button_red_corner);
                                         layout500.setBackgroundResource(R.drawable.button_red_corner);
                                         layout200.setBackgroundResource(R.drawable.button_red_corner);
                                         tv100.setBackgroundResource(R.drawable.button_red_corner_bg);
                                         tv50.setBackgroundResource(R.drawable.button_red_corner);
                                         btn10.setBackgroundResource(R.drawable.button_red_corner);
                                         tv100.setTextColor(getResources().getColor(R.color.white));
                                         tv50.setTextColor(getResources().getColor(R.color.red));
                                         tv200.setTextColor(getResources().getColor(R.color.red));
                                         tv200_10.setTextColor(getResources().getColor(R.color.red));
                                         tv500.setTextColor(getResources().getColor(R.color.red));
                                         tv500_50.setTextColor(getResources().getColor(R.color.red));
                                         tv1000.setTextColor(getResources().getColor(R.color.red));
                                         tv1000_150.setTextColor(getResources().getColor(R.color.red));
                                         btn10.setTextColor(getResources().getColor(R.color.red));
                                     }
                                 }
        );
        layout200.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // For the larger options both text views of the pair turn
                                        // white, here tv200 and tv200_10, because the highlight is
                                        // the layout200 background rather than a text view's.
                                        rechargeNum =200;
                                        tvReal.setText("20(元)");
                                        layout1000.setBackgroundResource(R.drawable.button_red_corner);
                                        layout500.setBackgroundResource(R.drawable.button_red_corner);
                                        layout200.setBackgroundResource(R.drawable.button_red_corner_bg);
                                        tv100.setBackgroundResource(R.drawable.button_red_corner);
                                        tv50.setBackgroundResource(R.drawable.button_red_corner);
                                        btn10.setBackgroundResource(R.drawable.button_red_corner);
                                        tv100.setTextColor(getResources().getColor(R.color.red));
                                        tv50.setTextColor(getResources().getColor(R.color.red));
                                        tv200.setTextColor(getResources().getColor(R.color.white));
                                        tv200_10.setTextColor(getResources().getColor(R.color.white));
                                        tv500.setTextColor(getResources().getColor(R.color.red));
                                        tv500_50.setTextColor(getResources().getColor(R.color.red));
                                        tv1000.setTextColor(getResources().getColor(R.color.red));
                                        tv1000_150.setTextColor(getResources().getColor(R.color.red));
                                        btn10.setTextColor(getResources().getColor(R.color.red));
                                    }
                                }
        );
        layout500.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             // Example: 500 is requested and 50(元) shown; tv500
                                             // and tv500_50 turn white on the layout500 highlight
                                             // while everything else goes back to red.
                                             rechargeNum =500;
                                             tvReal.setText("50(元)");
                                             layout1000.setBackgroundResource(R.drawable.button_red_corner);
                                             layout500.setBackgroundResource(R.drawable.button_red_corner_bg);
                                             layout200.setBackgroundResource(R.drawable.button_red_corner);
                                             tv100.setBackgroundResource(R.drawable.button_red_corner);
                                             tv50.setBackgroundResource(R.drawable.button_red_corner);
                                             btn10.setBackgroundResource(R.drawable.button_red_corner);
                                             tv100.setTextColor(getResources().getColor(R.color.red));
                                             tv50.setTextColor(getResources().getColor(R.color.red));
                                             tv200.setTextColor(getResources().getColor(R.color.red));
                                             tv200_10.setTextColor(getResources().getColor(R.color.red));
                                             tv500.setTextColor(getResources().getColor(R.color.white));
                                             tv500_50.setTextColor(getResources().getColor(R.color.white));
                                             tv1000.setTextColor(getResources().getColor(R.color.red));
                                             tv1000_150.setTextColor(getResources().getColor(R.color.red));
                                             btn10.setTextColor(getResources().getColor(R.color.red));
                                         }
                                     }
        );
        layout1000.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              // Largest option: request 1000, show 100(元), with
                                              // tv1000 and tv1000_150 white on the layout1000
                                              // highlight.
                                              rechargeNum =1000;
                                              tvReal.setText("100(元)");
                                              layout1000.setBackgroundResource(R.drawable.button_red_corner_bg);
                                              layout500.setBackgroundResource(R.drawable.button_red_corner);
                                              layout200.setBackgroundResource(R.drawable.button_red_corner);
                                              tv100.setBackgroundResource(R.drawable.button_red_corner);
                                              tv50.setBackgroundResource(R.drawable.button_red_corner);
                                              btn10.setBackgroundResource(R.drawable.button_red_corner);
                                              tv100.setTextColor(getResources().getColor(R.color.red));
                                              tv50.setTextColor(getResources().getColor(R.color.red));
                                              tv200.setTextColor(getResources().getColor(R.color.red));
                                              tv200_10.setTextColor(getResources().getColor(R.color.red));
                                              tv500.setTextColor(getResources().getColor(R.color.red));
                                              tv500_50.setTextColor(getResources().getColor(R.color.red));
                                              tv1000.setTextColor(getResources().getColor(R.color.white));
                                              tv1000_150.setTextColor(getResources().getColor(R.color.white));
                                              btn10.setTextColor(getResources().getColor(R.color.red));
                                          }
                                      }
        );
        // The order uses whatever rechargeNum holds at click time, so the last option tapped
        // decides the amount; with no tap it is 100.
        btnRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpToPay();
            }
        });
        // Shows the agreement; this has no effect on the selected amount.
        btnDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showADialog();
            }
        });
    }

    /**
     * Inflates dialog_deal, shows it in an AlertDialog and renders the agreement HTML into
     * dialog_deal_tv with Html.fromHtml; tapping dialog_deal_img closes it. A new dialog is built
     * on every call, so repeated taps on btnDeal each open one.
     */
    private void showADialog() {
        String s ="<div style=\"text-align:\u00a0center;\n" +
                " font-size:\u00a00.4rem;\n" +
                " font-weight:\u00a0700;\n" +
                " height:\u00a01rem;\n" +
                " line-height:\u00a01rem;\n" +
                "\">充值协议</div>\n" +
                "<p>悦读通按照本协议的规定及其不时发布的操作规则提供基于互联网的押金充值服务（以下称“充值服务”），为获得充值服务，服务使用人（一下简称“用户”）同意本协议的全部条款并按照页面上的提示完成全部充值程序。用户在进行充值程序中点击“同意”按钮即表示用户完全接受本协议项下的全部条款。用户在使用悦读通提供的各项服务之前，应仔细阅读本服务协议，如用户不同意本充值用户协议，请停止使用悦读通提供服务。</p>\n" +
                "<p style=\"font-size:\u00a00.375rem;\n" +
                " text-indent:\u00a00;\n" +
                "width:\u00a0100%;\n" +
                " height:\u00a0auto;\n" +
                " color:\u00a0#333333;\n" +
                " line-height:\u00a024px;\">1、服务内容</p>\n" +
                "<p>悦读通的充值系统提供支付宝充值和微信充值2种方式，用户使用该平台进行充值，以便于完成平台注册押金的缴纳，或者是特权卡的购买。</p>\n" +
                "<p  style=\"font-size:\u00a00.375rem;\n" +
                " text-indent:\u00a00;\n" +
                "width:\u00a0100%;\n" +
                " height:\u00a0auto;\n" +
                " color:\u00a0#333333;\n" +
                " line-height:\u00a024px;\">2、操作方式</p>\n" +
                "<p>用户可以在悦读通的平台上自由选择充值方式，并按相应页面提示的程序完成充值，充值成功后，即可使用。</p>\n" +
                "<p  style=\"font-size:\u00a00.375rem;\n" +
                " text-indent:\u00a00;\n" +
                "width:\u00a0100%;\n" +
                " height:\u00a0auto;\n" +
                " color:\u00a0#333333;\n" +
                " line-height:\u00a024px;\">3、风险提示</p>\n" +
                "<p>在使用充值方式时，用户务必仔细确认自己的账号并仔细选择相关操作选项。若因为用户自己输入账号错误，操作不当，或者不了解充值计费方式等因素造成充错账号等情形而损害自身权益的，悦读通将不会做任何补偿和赔偿。</p>\n" +
                "<p  style=\"font-size:\u00a00.375rem;\n" +
                " text-indent:\u00a00;\n" +
                "width:\u00a0100%;\n" +
                " height:\u00a0auto;\n" +
                " color:\u00a0#333333;\n" +
                " line-height:\u00a024px;\">4、充值成功后</p>\n" +
                "<p>充值成功后，充值所增加的账户内的资产用户可以自由使用。</p>\n" +
                "<p  style=\"font-size:\u00a00.375rem;\n" +
                " text-indent:\u00a00;\n" +
                "width:\u00a0100%;\n" +
                " height:\u00a0auto;\n" +
                " color:\u00a0#333333;\n" +
                " line-height:\u00a024px;\">5、渠道商服务手续费用</p>\n" +
                "<p>各充值方式对应的渠道商可能会按其标准制定相关抽取渠道手续费用（会有页面提示），用户务必注意各充值方式的渠道商服务手续费，并按自己的需求选取充值方式。</p>\n" +
                "<p  style=\"font-size:\u00a00.375rem;\n" +
                " text-indent:\u00a00;\n" +
                "width:\u00a0100%;\n" +
                " height:\u00a0auto;\n" +
                " color:\u00a0#333333;\n" +
                " line-height:\u00a024px;\">6、若因悦读通充值方式原因造成用户充值失实，经查证属实的，悦读通将根据用户充值情况作出变动措施</p>\n" +
                "<p>a、因充值方式原因，造成系统充值额小于用户实际充值额的，悦读通予以补其差额；</p>\n" +
                "<p>b、因充值方式原因，造成系统充值额大于用户实际充值额的，悦读通有权追回差额；</p>\n" +
                "<p>c、引渠道商收取服务手续费用等原因造成系统充值额小于用户实际充值额的，不属于用户充值失实。</p>\n" +
                "<p  style=\"font-size:\u00a00.375rem;\n" +
                " text-indent:\u00a00;\n" +
                "width:\u00a0100%;\n" +
                " height:\u00a0auto;\n" +
                " color:\u00a0#333333;\n" +
                " line-height:\u00a024px;\">7、服务变更、中断或终止</p>\n" +
                "<p>1）悦读通可以随时变更服务或更新本协议的条款，但应在相关的页面上及时提示修改内容。修改后的服务协议一旦在页面上公布即代替原来的服务协议。用户可随时造访悦读通的相关接口查阅最新充值用户协议。</p>\n" +
                "<p>2）如因系统维护或升级的需要而暂停网络充值服务，悦读通会提前发布通知；</p>\n" +
                "<p>3）如发生下列任何一种情形，悦读通有权随时中断或终止向用户提供本协议项下的网络服务而无需通知用户：</p>\n" +
                "<span>a、用户提供的个人资料不真实</span>\n" +
                "<span>b、用户违反本协议中规定的使用规则</span>\n" +
                "<p>4）除上述情形外，悦读通同时保留在不事先通知用户的情况下随时中断或中止部分或全部网络充值服务的权利，对于服务的中断或终止而造成的任何损失，悦读通无需对用户或任何第三方承担任何责任。</p>\n" +
                "<p  style=\"font-size:\u00a00.375rem;\n" +
                " text-indent:\u00a00;\n" +
                "width:\u00a0100%;\n" +
                " height:\u00a0auto;\n" +
                " color:\u00a0#333333;\n" +
                " line-height:\u00a024px;\">8、免责声明和损害</p>\n" +
                "<p>悦读通平台补保证以下事宜</p>\n" +
                "<p>1）本服务将符合您的要求</p>\n" +
                "<p>2）本服务将不受干扰、及时提供、不会出错</p>\n" +
                "<p>用户同意保障和维护悦读通及其他用户的利益，如因用户违反有关法律、法规或本协议项下的任何条款而给悦读通或任何其他第三人造成损失，用户同意承担由此造成的损害赔偿责任。</p>\n" +
                "<p  style=\"font-size:\u00a00.375rem;\n" +
                " text-indent:\u00a00;\n" +
                "width:\u00a0100%;\n" +
                " height:\u00a0auto;\n" +
                " color:\u00a0#333333;\n" +
                " line-height:\u00a024px;\">9、其他</p>\n" +
                "<p>本协议的订立、执行和解释以及争议的解决均应使用中国法律；</p>\n" +
                "<p>如双方就本协议内容或执行发生任何争议，双方应尽量友好协商；协商不成的时候，任何一方均有权利进行诉讼；</p>\n" +
                "<p>本协议项下的所有通知均可通过重要页面公告、电子邮件或常规的信件传送等方式进行。</p>";
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_deal, null);
        // show() runs before the views are filled in; this works because the same inflated view
        // object is modified afterwards. aDialog is final so the close listener can capture it.
        final AlertDialog aDialog = new AlertDialog.Builder(this).setView(view).show();
        ImageView img = (ImageView) view.findViewById(R.id.dialog_deal_img);
        TextView tvDeal = (TextView) view.findViewById(R.id.dialog_deal_tv);
        // The single-argument Html.fromHtml turns the markup into styled text for the TextView.
        tvDeal.setText(Html.fromHtml(s));
        // Only this image closes the dialog in code; back and outside touches follow AlertDialog's
        // default cancelable behaviour.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aDialog.dismiss();
            }
        });
    }

    /**
     * Shows progress, then requests a unified order. The second argument is the user id read from
     * the USERDATA preferences under key id, with "" as the default argument. rechargeNum is sent
     * as text, so 500 becomes "500"; the other literal arguments go through unchanged. In the code
     * shown, backSuccessHttp is where the progress dialog is stopped.
     */
    private void httpToPay() {
            startProgressDialog();
            httpDao.getUnifiedOrder(this, "0", SPutils.getTotalData(this, "USERDATA", "id", ""), "2", rechargeNum + "", "", this);
    }

    /**
     * Handles the order reply m: logs it, hides progress, parses it with GsonUtil into
     * WechatPayAliBean and copies appid, partnerid, prepayid, noncestr, timestamp and sign into a
     * WechatPayReq for PayAPI. The tag argument is not examined, so every successful reply on this
     * activity is treated as a payment order.
     */
    @Override
    public void backSuccessHttp(String m, String tag) {
        L.i("tag","m充值====="+m);
        stopProgressDialog();
        WechatPayAliBean wechatPayBean = GsonUtil.GsonToBean(m, WechatPayAliBean.class);
        // Builder values must be set before create(); with(this) supplies the context the request
        // is built with.
        WechatPayReq wechatPayReq = new WechatPayReq.Builder()
                .with(this)
                .setAppId(wechatPayBean.getAppid())
                .setPartnerId(wechatPayBean.getPartnerid())
                .setPrepayId(wechatPayBean.getPrepayid())
                .setPackageValue("Sign=WXPay")
                .setNonceStr(wechatPayBean.getNoncestr())
                .setTimeStamp(wechatPayBean.getTimestamp())
                .setSign(wechatPayBean.getSign())
                .create();
        // The listener below is attached after sendPayRequest. Its callbacks only log the error
        // code; closing the screen is left to the EventBus subscriber finishRechargeActivity.
        PayAPI.getInstance().sendPayRequest(wechatPayReq);
        wechatPayReq.setOnWechatPayListener(new WechatPayReq.OnWechatPayListener() {
            @Override
            public void onPaySuccess(int errorCode) {
                L.i("tag", "onPaySuccess"+errorCode);
            }

            @Override
            public void onPayFailure(int errorCode) {
                L.i("tag", "onPayFailure"+errorCode);
            }
        });
    }

    private void WeChatPay(WechatPayBean data) {
    }

    /**
     * Runs on the main thread for any BaseResp posted on the default EventBus while this activity
     * is registered. No field of baseResp is checked, so every posted response closes the screen,
     * whatever its result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishRechargeActivity(BaseResp baseResp) {
        L.i("tag", "finishRechargeActivity");
        finish();
    }

    /**
     * Unregistering stops EventBus from holding the destroyed activity and from calling
     * finishRechargeActivity on it afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
