/*
 * Data holder for a shipment trace: a list of ExpressTraceBean records, each holding string fields
 * for one step's title, remark, time, operator name and waybill code. Every field has a plain
 * getter and setter and no logic.
 */
package com.rentefen.app.mine.bean;

import java.util.List;

public class ExpressBean {

    /**
     * Stays null until set; entries keep the order they were supplied in, and nothing here sorts
     * them.
     */
    private List<ExpressTraceBean> expressTrace;

    public List<ExpressTraceBean> getExpressTrace() {
        return expressTrace;
    }

    public void setExpressTrace(List<ExpressTraceBean> expressTrace) {
        this.expressTrace = expressTrace;
    }

    public static class ExpressTraceBean {

        private String opeRemark;
        /**
         * Stored as a string; no parsing or ordering by time happens in this class.
         */
        private String opeTime;
        private String opeName;
        private String waybillCode;
        private String opeTitle;

        public String getOpeTitle() {
            return opeTitle;
        }

        public void setOpeTitle(String opeTitle) {
            this.opeTitle = opeTitle;
        }

        public String getOpeRemark() {
            return opeRemark;
        }

        public void setOpeRemark(String opeRemark) {
            this.opeRemark = opeRemark;
        }

        public String getOpeTime() {
            return opeTime;
        }

        public void setOpeTime(String opeTime) {
            this.opeTime = opeTime;
        }

        public String getOpeName() {
            return opeName;
        }

        public void setOpeName(String opeName) {
            this.opeName = opeName;
        }

        public String getWaybillCode() {
            return waybillCode;
        }

        public void setWaybillCode(String waybillCode) {
            this.waybillCode = waybillCode;
        }
    }
}
