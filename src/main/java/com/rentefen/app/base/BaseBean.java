/*
 * Gson fills these private fields from the reply JSON, and the class offers only getters. A reply
 * that lacks errorCode leaves it at 0, which XBaseActivity.back treats as a refusal, not a
 * success.
 */
package com.rentefen.app.base;

/**
 * 接口返回的外层数据：errorCode 为 200 时成功，param 为数据的 JSON 字符串
 */
public class BaseBean {
    private int errorCode;
    private String param;
    private String msg;
    private String errorMsg;
    private String userId;
    private String id;

    public int getErrorCode() {
        return errorCode;
    }

    public String getParam() {
        return param;
    }

    public String getMsg() {
        return msg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getUserId() {
        return userId;
    }

    /** 上传图片后返回的图片 id */
    public String getId() {
        return id;
    }
}
