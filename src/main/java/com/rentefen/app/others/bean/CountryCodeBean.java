/*
 * Read-only list of country names and dial codes, each kept as a string.
 */
package com.rentefen.app.others.bean;

import java.util.List;

/**
 * 国家/地区区号列表（/countryCode/getCodeList 的 param）
 */
public class CountryCodeBean {
    /**
     * Null when absent; CountryChoiceActivity checks for that before copying the entries.
     */
    private List<CodeListBean> codeList;

    public List<CodeListBean> getCodeList() {
        return codeList;
    }

    public static class CodeListBean {
        /** 国家或地区名 */
        private String country;
        /** 区号，如 86 */
        private String code;

        public String getCountry() {
            return country;
        }

        public String getCode() {
            return code;
        }
    }
}
