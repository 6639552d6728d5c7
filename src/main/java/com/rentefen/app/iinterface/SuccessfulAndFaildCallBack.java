package com.rentefen.app.iinterface;

/**
 * 请求操作成功和失败的回调接口
 */
public interface SuccessfulAndFaildCallBack<T> {

    //请求成功回调
    void successful(T t);

    // 失败回调
    void fail(Exception e);


}
