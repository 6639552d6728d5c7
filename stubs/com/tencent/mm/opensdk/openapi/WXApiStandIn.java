/*
 * Plain stand-in for the WeChat open SDK's API implementation (no WeChat app here).
 * - sendReq(SendAuth.Req) answers sign-in at once with a SendAuth.Resp (errCode 0, the request's
 *   state, code "wxcode-" plus a per-device id kept in the SharedPreferences file
 *   "wxapi_stand_in", so one device always signs in as the same stand-in user), by starting the
 *   app's own <package>.wxapi.WXEntryActivity with the answer in the Intent extras.
 * - sendReq(PayReq) answers UNPAID (no pay service here): a PayResp with errCode -2
 *   (ERR_USER_CANCEL), through <package>.wxapi.WXPayEntryActivity the same way.
 * - handleIntent(intent, handler) rebuilds the answer from the extras and calls handler.onResp.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.UUID;

class WXApiStandIn implements IWXAPI {
    static final String PREFS = "wxapi_stand_in";
    static final String KEY_TYPE = "_wxapi_command_type";

    final Context context;
    String appId;

    WXApiStandIn(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (req instanceof SendAuth.Req) {
            SendAuth.Req auth = (SendAuth.Req) req;
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.code = "wxcode-" + deviceId();
            resp.state = auth.state;
            resp.transaction = auth.transaction;
            return answer(".wxapi.WXEntryActivity", resp);
        }
        if (req instanceof PayReq) {
            PayReq pay = (PayReq) req;
            PayResp resp = new PayResp();
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            resp.errStr = "No pay service here";
            resp.prepayId = pay.prepayId;
            resp.transaction = pay.transaction;
            return answer(".wxapi.WXPayEntryActivity", resp);
        }
        return false;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || handler == null || !extras.containsKey(KEY_TYPE)) {
            return false;
        }
        switch (extras.getInt(KEY_TYPE)) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                handler.onResp(new SendAuth.Resp(extras));
                return true;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                handler.onResp(new PayResp(extras));
                return true;
            default:
                return false;
        }
    }

    /** 以 Intent 启动本应用的入口页面，把应答带过去 */
    private boolean answer(String activitySuffix, BaseResp resp) {
        String pkg = context.getPackageName();
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkg, pkg + activitySuffix));
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** 本机的固定 id（首次生成后存起来） */
    private String deviceId() {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
