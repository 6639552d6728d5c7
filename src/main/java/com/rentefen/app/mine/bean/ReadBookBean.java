/*
 * Holds one borrowed book with its id, the days left and nested book info, all read through
 * getters.
 */
package com.rentefen.app.mine.bean;

/**
 * 在阅图书：剩余天数与图书信息
 */
public class ReadBookBean {

    private BorrowBookBean borrowBook;

    public BorrowBookBean getBorrowBook() {
        return borrowBook;
    }

    /**
     * richDays: 剩余天数，负数为超时天数
     */
    public static class BorrowBookBean {
        private String id;
        /**
         * Example: 3 means three days left, and -2 means two days past due.
         */
        private int richDays;
        private BookInfoBean bookInfo;

        public String getId() {
            return id;
        }

        public int getRichDays() {
            return richDays;
        }

        public BookInfoBean getBookInfo() {
            return bookInfo;
        }

        /**
         * Another BookInfoBean, separate from the same-named classes in other beans; this one adds
         * a reader count.
         */
        public static class BookInfoBean {
            private String bookFace;
            private String name;
            private String author;
            private int borrowNum;//借阅次数
            private int readUserNum;//想读人数

            public String getBookFace() {
                return bookFace;
            }

            public String getName() {
                return name;
            }

            public String getAuthor() {
                return author;
            }

            public int getBorrowNum() {
                return borrowNum;
            }

            public int getReadUserNum() {
                return readUserNum;
            }
        }
    }
}
