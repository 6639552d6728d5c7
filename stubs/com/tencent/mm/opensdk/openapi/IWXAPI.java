/*
 * Plain stand-in for the WeChat open SDK's API handle (a sign-in and pay service that can't be
 * had here). Members that the app calls only.
 */
package com.tencent.mm.opensdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);
}
