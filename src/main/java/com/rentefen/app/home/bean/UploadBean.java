/*
 * Holds an upload response: an integer errorCode and a string param, read through getters.
 */
package com.rentefen.app.home.bean;

/**
 * 上传书籍的返回：errorCode 为 200 时成功
 */
public class UploadBean {
    private int errorCode;
    private String param;

    public int getErrorCode() {
        return errorCode;
    }

    public String getParam() {
        return param;
    }
}
