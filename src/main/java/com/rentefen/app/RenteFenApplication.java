/*
 * Sets up process-wide state when the application starts: onCreate stores the application context
 * and a registered WeChat API object in static fields that other classes read, readies the Tiny
 * image library, installs the shared OkHttp client into OkHttpUtils and registers the loading,
 * empty and error page callbacks with LoadSir. buildClient makes that client with 10-second
 * connect and read timeouts, and adds an interceptor that redirects requests for two fixed hosts
 * only when it is given a server URL.
 */
package com.rentefen.app;

import android.app.Application;
import android.content.Context;

import com.rentefen.app.loadsir.core.LoadSir;
import com.rentefen.app.loadsir.viewcallback.EmptyCallback;
import com.rentefen.app.loadsir.viewcallback.ErrorCallback;
import com.rentefen.app.loadsir.viewcallback.LoadingCallback;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zxy.tiny.Tiny;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RenteFenApplication extends Application {

    /**
     * Set once in onCreate and null before it runs; XBaseActivity.showToast uses it so its toasts
     * are not tied to a single activity.
     */
    public static Context mContext;
    /**
     * Read by WechatPayReq.send, which checks it for null before sending.
     */
    public static IWXAPI mWxApi;
    /** 微信开放平台的应用 id */
    public static final String WX_APP_ID = "wx_rentefen";

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        mWxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        // Registered under the same app id it was created with.
        mWxApi.registerApp(WX_APP_ID);
        Tiny.getInstance().init(this);
        // System.getProperty gives null when the property is unset, and buildClient then adds no
        // interceptor.
        OkHttpUtils.initClient(buildClient(System.getProperty("rentefen.server")));
        LoadSir.beginBuilder()
                .addCallback(new LoadingCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new ErrorCallback())
                .setDefaultCallback(LoadingCallback.class)
                .commit();
    }

    /**
     * The server setting: when rentefen.server is set, every request for an address that the
     * code names is sent there instead; unset, requests go where the code sends them.
     */
    static OkHttpClient buildClient(String server) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS);
        // An empty value counts as unset; a value that HttpUrl.get cannot parse throws
        // IllegalArgumentException here, which fails onCreate.
        final HttpUrl target = server == null || server.isEmpty() ? null : HttpUrl.get(server);
        if (target != null) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    HttpUrl url = request.url();
                    // Matches any host that begins with this address prefix, or exactly the one
                    // named API host.
                    if (url.host().startsWith("203.0.113.") || url.host().equals("api.douban.com")) {
                        // Only scheme, host and port are swapped: a request to port 8080 with path
                        // /a?b=1 keeps /a?b=1 and takes the target's scheme, host and port, which
                        // is the scheme's default port when the server value gives none.
                        url = url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
                        request = request.newBuilder().url(url).build();
                    }
                    // Requests to any other host go out unchanged.
                    return chain.proceed(request);
                }
            });
        }
        return builder.build();
    }
}
