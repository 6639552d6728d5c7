/*
 * Holds a book's footprint as a list of entries. Each entry gives a numeric status with its text,
 * the borrower's nickname and avatar, a reading note, the year and month of the event, and an
 * address.
 */
package com.rentefen.app.hotbooks.bean;

import java.util.List;

/**
 * 书籍轨迹：这本书被谁借过、在哪里、写了什么读后感
 */
public class ReadBookFoodBean {

    private List<BookFootPrintBean> bookFootPrint;

    public List<BookFootPrintBean> getBookFootPrint() {
        return bookFootPrint;
    }

    public static class BookFootPrintBean {
        /**
         * No meanings are listed here for the number; statusDesc carries the text meant for
         * display.
         */
        private int status;
        private String statusDesc;//状态说明，如"借阅了这本书"
        private String nickName;
        private String userHeadImg;
        private String bookNote;//读后感
        /**
         * Both nested objects are null when unset, so check them before reading the date or the
         * address.
         */
        private TimeLineBean timeLine;
        private BorrowAddressBean borrowAddress;

        public int getStatus() {
            return status;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserHeadImg() {
            return userHeadImg;
        }

        public String getBookNote() {
            return bookNote;
        }

        public TimeLineBean getTimeLine() {
            return timeLine;
        }

        public BorrowAddressBean getBorrowAddress() {
            return borrowAddress;
        }

        /**
         * 发生的年、月
         */
        public static class TimeLineBean {
            /**
             * Year and month are separate ints with no day; an unset value reads 0, and no range
             * is checked here.
             */
            private int year;
            private int month;

            public int getYear() {
                return year;
            }

            public int getMonth() {
                return month;
            }
        }

        /**
         * 借阅地址
         */
        public static class BorrowAddressBean {
            private String address;

            public String getAddress() {
                return address;
            }
        }
    }
}
