/*
 * Reading track: totals for uploaded and read books, a reading-time string and a list of
 * footprints. Each footprint holds a day/month timeline, a status text, a note, a cover, an
 * uploader name and a borrow-address bean.
 */
package com.rentefen.app.mine.bean;

import java.util.List;

/**
 * 阅读轨迹：上传数、阅读数、阅读时长与借阅足迹
 */
public class TrackBean {

    private int shareBookNum;
    private int readBookNum;
    /**
     * Kept as a string, not a number, so no unit or arithmetic is implied here.
     */
    private String readTime;
    private List<BookFootPrintBean> bookFootPrint;

    public int getShareBookNum() {
        return shareBookNum;
    }

    public int getReadBookNum() {
        return readBookNum;
    }

    public String getReadTime() {
        return readTime;
    }

    public List<BookFootPrintBean> getBookFootPrint() {
        return bookFootPrint;
    }

    public static class BookFootPrintBean {
        /**
         * A nested bean that stays null when absent, so check it before reading the day or the
         * month.
         */
        private TimeLineBean timeLine;
        private String statusDesc;
        private String bookNote;//寄语
        private String bookFace;
        private String nickName;//上传者
        private BorrowAddressBean borrowAddress;

        public TimeLineBean getTimeLine() {
            return timeLine;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public String getBookNote() {
            return bookNote;
        }

        public String getBookFace() {
            return bookFace;
        }

        public String getNickName() {
            return nickName;
        }

        public BorrowAddressBean getBorrowAddress() {
            return borrowAddress;
        }
    }

    /**
     * Day and month are separate strings, ready for display; no year is stored.
     */
    public static class TimeLineBean {
        private String day;
        private String month;

        public String getDay() {
            return day;
        }

        public String getMonth() {
            return month;
        }
    }

    public static class BorrowAddressBean {
        private String address;

        public String getAddress() {
            return address;
        }
    }
}
