/* Plain stand-in for the WeChat open SDK's API implementation (no WeChat app here). */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

class WXApiStandIn implements IWXAPI {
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
}
