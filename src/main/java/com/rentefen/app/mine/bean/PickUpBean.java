/*
 * Wraps one book order with nested book, address and borrower beans, plus plain strings for the
 * deadline and courier details. All fields are read-only, and nested parts stay null when absent.
 */
package com.rentefen.app.mine.bean;

/**
 * 待取/待送的书：订单里的书、地址、借书人和快递信息
 */
public class PickUpBean {

    private BookOrderBean bookOrder;

    public BookOrderBean getBookOrder() {
        return bookOrder;
    }

    public static class BookOrderBean {
        private BookInfoBean bookInfo;
        private UserAddressBean userAddress;
        private BorrowUserBean borrowUser;
        /**
         * Kept as a string, not a parsed time, so comparing it with the clock needs parsing first.
         */
        private String timeout;//取书截止时间
        private String expressId;//快递单号
        private String deliveryName;//配送员
        private String deliveryPhone;//配送员电话

        public BookInfoBean getBookInfo() {
            return bookInfo;
        }

        public UserAddressBean getUserAddress() {
            return userAddress;
        }

        public BorrowUserBean getBorrowUser() {
            return borrowUser;
        }

        public String getTimeout() {
            return timeout;
        }

        public String getExpressId() {
            return expressId;
        }

        public String getDeliveryName() {
            return deliveryName;
        }

        public String getDeliveryPhone() {
            return deliveryPhone;
        }

        /**
         * Unlike OrderBean's BookInfoBean it has no owner field, and it is a different type
         * despite the same name.
         */
        public static class BookInfoBean {
            private String bookFace;
            private String name;
            private String author;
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

            public int getBorrowNum() {
                return borrowNum;
            }
        }

        /**
         * Holds only a single address string, with no coordinates or separate parts.
         */
        public static class UserAddressBean {
            private String address;

            public String getAddress() {
                return address;
            }
        }

        /**
         * 借书的人
         */
        public static class BorrowUserBean {
            private String nickName;

            public String getNickName() {
                return nickName;
            }
        }
    }
}
