package com.rentefen.app.mine.bean;

/**
 * 操作结果：code / msg 为 "SUCCESS" 时表示成功
 */
public class SuccessBean {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
