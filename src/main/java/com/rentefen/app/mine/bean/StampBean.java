/*
 * Two stamp lists, unused and disabled. DisabledStampsBean only extends UnUseStampsBean, so both
 * share period, useStatus and postType, and code written against the parent type can read either
 * list.
 */
package com.rentefen.app.mine.bean;

import java.util.List;

/**
 * 我的邮票：未使用与已失效（已使用/已过期）两组
 */
public class StampBean {

    private List<UnUseStampsBean> unUseStamps;
    private List<DisabledStampsBean> disabledStamps;

    public List<UnUseStampsBean> getUnUseStamps() {
        return unUseStamps;
    }

    public List<DisabledStampsBean> getDisabledStamps() {
        return disabledStamps;
    }

    public static class UnUseStampsBean {
        private String period;//有效期
        /**
         * Example: 2, or any value other than 0 and 1, means expired.
         */
        private int useStatus;//0 有效，1 已使用，其他 已过期
        private int postType;//0 同城，1 全国

        public String getPeriod() {
            return period;
        }

        public int getUseStatus() {
            return useStatus;
        }

        public int getPostType() {
            return postType;
        }
    }

    /** 与未使用的邮票同样的字段 */
    public static class DisabledStampsBean extends UnUseStampsBean {
    }
}
