/* Plain stand-in for the WeChat open SDK's factory: hands out the stand-in API handle. */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApiStandIn(context.getApplicationContext(), appId);
    }
}
