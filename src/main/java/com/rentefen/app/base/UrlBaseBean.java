/*
 * Gson target for a multi-image upload reply: its errorCode and the list of image URLs.
 */
package com.rentefen.app.base;

import java.util.List;

/**
 * 多图上传的返回：图片地址列表
 */
public class UrlBaseBean {
    private int errorCode;
    private List<String> urls;

    public int getErrorCode() {
        return errorCode;
    }

    public List<String> getUrls() {
        return urls;
    }
}
