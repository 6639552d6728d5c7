/*
 * Holds a pre-borrow check as plain fields: the book's address with coordinates, the loan length,
 * and flags and amounts for freight, privilege cards and stamps.
 */
package com.rentefen.app.hotbooks.bean;

/**
 * 借书前的订单检查结果：取书地址、借期、运费与可用的特权卡/邮票
 */
public class NowBorrowBean {

    private BookAddressBean bookAddress;
    private String borrowDate;//可借阅的时长
    /**
     * The three flags are ints where only 1 is listed as yes; the unset default reads 0.
     */
    private int supportFreight;//1 支持平台代送
    private int ownSpecialCard;//1 有特权卡
    private int ownStamps;//1 有邮票
    /**
     * Both amounts are strings, so they must be parsed before any comparison or sum.
     */
    private String xtFreight;//运费（喵币）
    private String payFreight;//实付（喵币）

    public BookAddressBean getBookAddress() {
        return bookAddress;
    }

    public String getBorrowDate() {
        return borrowDate;
    }

    public int getSupportFreight() {
        return supportFreight;
    }

    public int getOwnSpecialCard() {
        return ownSpecialCard;
    }

    public int getOwnStamps() {
        return ownStamps;
    }

    public String getXtFreight() {
        return xtFreight;
    }

    public String getPayFreight() {
        return payFreight;
    }

    /**
     * 书所在的地址和经纬度
     */
    public static class BookAddressBean {
        private String address;
        private String latitude;
        private String longitude;

        public String getAddress() {
            return address;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
