/*
 * Order list in which each order carries a status, a display text, a remaining-time value, a local
 * deadline and nested book info. The list starts as an empty ArrayList, so getMyOrder returns null
 * only if whatever fills the field sets it to null.
 */
package com.rentefen.app.mine.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单列表
 */
public class OrderBean {

    private List<MyOrderBean> myOrder = new ArrayList<>();

    public List<MyOrderBean> getMyOrder() {
        return myOrder;
    }

    /**
     * status 1 显示倒计时，2/3 进入举报详情；showStatus 为状态文字
     */
    public static class MyOrderBean {
        private String id;
        private int status;
        private String showStatus;
        private long timeStamp;//剩余毫秒数
        /**
         * transient keeps this field out of Java serialization and, under Gson's default settings,
         * out of Gson, so it holds only what setLastTime stores.
         */
        private transient long lastTime;//本地计算的截止时间，不参与解析
        private BookInfoBean bookInfo;

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getShowStatus() {
            return showStatus;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public long getLastTime() {
            return lastTime;
        }

        /**
         * The only way this value is set; the parsed data never fills it.
         */
        public void setLastTime(long lastTime) {
            this.lastTime = lastTime;
        }

        public BookInfoBean getBookInfo() {
            return bookInfo;
        }

        /**
         * Nested book info for one order; it stays null when absent, so check it before reading
         * the cover or the name.
         */
        public static class BookInfoBean {
            private String bookFace;
            private String name;
            private String author;
            private String ownerName;//上传者
            private int borrowNum;

            public String getBookFace() {
                return bookFace;
            }

            public String getName() {
                return name;
            }

            public String getAuthor() {
                return author;
            }

            public String getOwnerName() {
                return ownerName;
            }

            public int getBorrowNum() {
                return borrowNum;
            }
        }
    }
}
