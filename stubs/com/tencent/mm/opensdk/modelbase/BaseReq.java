/* Plain stand-in for the WeChat open SDK's request base (no WeChat app here). */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    /** 请求类型，见 ConstantsAPI */
    public abstract int getType();
}
