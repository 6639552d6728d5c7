/*
 * Read-only detail of a collected book, split into the book itself and a work-order part with a
 * time and a reason. Both parts are nested beans reached through getters and stay null when not
 * filled.
 */
package com.rentefen.app.mine.bean;

/**
 * 收藏图书详情
 */
public class CollectionBean {

    private BookInfoBean bookInfo;
    private WorkOrderBean workOrder;

    public BookInfoBean getBookInfo() {
        return bookInfo;
    }

    public WorkOrderBean getWorkOrder() {
        return workOrder;
    }

    public static class BookInfoBean {
        private String bookFace;
        private String name;
        private String wishes;
        private int rowNum;
        /**
         * An int, so it reads as 0 when absent rather than null.
         */
        private int readUserNum;

        public String getBookFace() {
            return bookFace;
        }

        public String getName() {
            return name;
        }

        public String getWishes() {
            return wishes;
        }

        public int getRowNum() {
            return rowNum;
        }

        public int getReadUserNum() {
            return readUserNum;
        }
    }

    /**
     * 收藏时间与举报原因
     */
    public static class WorkOrderBean {
        /**
         * Kept as the raw string; no parsing or time zone is applied here.
         */
        private String checkTime;
        private String reason;

        public String getCheckTime() {
            return checkTime;
        }

        public String getReason() {
            return reason;
        }
    }
}
