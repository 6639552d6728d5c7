/*
 * Read-only result holding an int error code and a message.
 */
package com.rentefen.app.others.bean;

/**
 * 实名认证（/user/authentication）的返回
 */
public class RealNameAuthenticationBean {
    private int errorCode;
    private String msg;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }
}
