/*
 * Sends two payment calls to the server. Both take the user id saved by SPutils and wrap the
 * caller's callback in MainThreadCallBack. BalancePayment first parses the coin amount and then
 * asks HttpDapImpl for a balance payment; WeixinPayMoneyText asks it for an order with the app
 * origin code. Replies reach the caller on the main thread as the raw reply string.
 */
package com.rentefen.app.alipay.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.rentefen.app.http.HttpBiz;
import com.rentefen.app.http.HttpDapImpl;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.SPutils;

/**
 * 支付相关的网络请求：余额（喵币）支付和向服务器申请充值/保证金订单。
 * 两者都把服务器的原始返回（BaseBean 的 JSON）交给回调，回调在主线程执行。
 */
public class WeixinAndAlipayUtils {

    /** 申请订单时的来源：App */
    private static final String ORIGIN_APP = "2";

    /**
     * Main-thread handler shared by every MainThreadCallBack.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 余额支付（/trade/richmoneyPay）
     *
     * @param money   喵币数量
     * @param payType 交易类型（2 打赏，10 会员升级 ...）
     * @param destId  交易对象的 id（打赏的文章等），可为 null
     * @param level   购买的会员等级，可为 null
     */
    public static void BalancePayment(Activity activity, String money, int payType, String destId, String level,
                                      final SuccessfulAndFaildCallBack<String> callBack) {
        Double catCoin;
        // The trimmed text is parsed, so " 12.5 " becomes 12.5; a null or non-numeric money fails
        // here, calling fail synchronously on the caller's thread and sending no request.
        try {
            catCoin = Double.valueOf(money.trim());
        } catch (Exception e) {
            // 金额不是数字
            callBack.fail(e);
            return;
        }
        // With no saved id, the empty default is sent as the user id.
        String userId = SPutils.getTotalData(activity, SPutils.USER_DATA, "id", "");
        new HttpDapImpl(activity).getRichmoneyPay(activity, catCoin, payType, destId, userId, null, level,
                new MainThreadCallBack(callBack));
    }

    /**
     * 向服务器申请订单（/trade/unifiedOrder），返回支付所需的参数
     *
     * @param payType 订单类型（1 保证金）
     * @param money   金额
     */
    public static void WeixinPayMoneyText(Activity activity, int payType, int money,
                                          final SuccessfulAndFaildCallBack<String> callBack) {
        String userId = SPutils.getTotalData(activity, SPutils.USER_DATA, "id", "");
        // The int amount is sent as its decimal text, so 50 becomes "50".
        new HttpDapImpl(activity).getUnifiedOrder(activity, String.valueOf(payType), userId, ORIGIN_APP,
                String.valueOf(money), "", new MainThreadCallBack(callBack));
    }

    /**
     * 把 HttpBiz 在工作线程的回调转到主线程：有返回体时 successful(原始返回)，否则 fail
     */
    private static class MainThreadCallBack implements HttpBiz.HttpCallBack {
        private final SuccessfulAndFaildCallBack<String> callBack;

        MainThreadCallBack(SuccessfulAndFaildCallBack<String> callBack) {
            this.callBack = callBack;
        }

        @Override
        public void back(final String data, final int state, final String methodName) {
            // Logged on the thread that delivered the reply, before the hop to the main thread.
            L.i("tag", methodName + " = " + data);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Only state 10000 with a non-empty body succeeds, and the raw reply is passed
                    // on without reading the BaseBean errorCode, so callers check it themselves.
                    if (state == 10000 && data != null && !"".equals(data)) {
                        callBack.successful(data);
                    } else {
                        // State 10000 with no body fails as empty reply, and any other state fails
                        // as network error.
                        callBack.fail(new Exception(state == 10000 ? "empty reply" : "network error"));
                    }
                }
            });
        }
    }
}
