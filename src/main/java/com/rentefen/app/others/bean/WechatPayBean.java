/*
 * Holds two strings parsed from the param JSON of a server reply. DepositActivity reads testUrl
 * from it to choose the address of its follow-up request.
 */
package com.rentefen.app.others.bean;

public class WechatPayBean {
    private String serverType;
    private String testUrl;
    public String getServerType() {
        return serverType;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public String getTestUrl() {
        return testUrl;
    }

    public void setTestUrl(String testUrl) {
        this.testUrl = testUrl;
    }

}
