/*
 * The result of publishing a review: an error code, a message and a param string. All three are
 * read-only, and they default to 0 or null when not filled.
 */
package com.rentefen.app.bookcircle.bean;

/**
 * 发表书评的返回
 */
public class ShareBookBean {
    private int errorCode;
    private String msg;
    private String param;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public String getParam() {
        return param;
    }
}
