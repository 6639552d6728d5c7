/*
 * Full order detail. One MyOrderBean holds ids, int codes for receive, pay and post type, two
 * amounts, contact and courier strings, plus nested book info, two addresses and a report work
 * order. All values are read-only, and nested parts stay null when absent, so each nested getter
 * needs a null check before use.
 */
package com.rentefen.app.mine.bean;

import java.util.List;

/**
 * 订单详情：书籍、取书/邮寄信息、支付方式与举报工单
 */
public class OrderDetailBean {

    private MyOrderBean myOrder;

    public MyOrderBean getMyOrder() {
        return myOrder;
    }

    public static class MyOrderBean {
        private String id;//订单号
        /**
         * An absent value reads as 0, that is self pickup; values other than 0 and 1 have no
         * meaning listed here.
         */
        private int receiveType;//0 自取，1 邮寄
        /**
         * An absent value reads as 0, which is none of the listed codes.
         */
        private int payType;//2 喵币，3 邮票，4 特权卡
        /**
         * Defaults to 0, the same-city case, when the field is missing.
         */
        private int postType;//0 同城，1 全国
        private long timeStamp;//取书剩余时间（毫秒）
        private String createTime;
        private String fromNickName;
        private String fromPhoneNumber;
        private String expressId;//快递单号
        private String deliveryName;
        private String deliveryPhone;
        /**
         * The order price and the amount actually paid are kept apart, so they can differ.
         */
        private double orderAmount;
        private double actualAmount;
        private BookInfoBean bookInfo;
        /**
         * Both addresses use the same AddressBean type; fromAddress sits with the from* contact
         * fields.
         */
        private AddressBean fromAddress;
        private AddressBean userAddress;
        private WorkOrderBean workOrder;

        public String getId() {
            return id;
        }

        public int getReceiveType() {
            return receiveType;
        }

        public int getPayType() {
            return payType;
        }

        public int getPostType() {
            return postType;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getFromNickName() {
            return fromNickName;
        }

        public String getFromPhoneNumber() {
            return fromPhoneNumber;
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

        public double getOrderAmount() {
            return orderAmount;
        }

        public double getActualAmount() {
            return actualAmount;
        }

        public BookInfoBean getBookInfo() {
            return bookInfo;
        }

        public AddressBean getFromAddress() {
            return fromAddress;
        }

        public AddressBean getUserAddress() {
            return userAddress;
        }

        public WorkOrderBean getWorkOrder() {
            return workOrder;
        }
    }

    /**
     * Has the same fields as OrderBean's nested BookInfoBean but is a separate class, so one
     * cannot be passed in place of the other.
     */
    public static class BookInfoBean {
        private String bookFace;
        private String name;
        private String author;
        private String ownerName;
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

    public static class AddressBean {
        private String address;

        public String getAddress() {
            return address;
        }
    }

    /**
     * 举报工单
     */
    public static class WorkOrderBean {
        private String id;
        private String createTime;
        private String reason;
        private String remark;
        /**
         * An absent value reads as 0, the under-review state.
         */
        private int dealType;//0 审核中，1 审核通过，2 审核不通过
        private String dealResult;
        /**
         * Holds image strings; it is null when the field is absent.
         */
        private List<String> testimonyImgs;

        public String getId() {
            return id;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getReason() {
            return reason;
        }

        public String getRemark() {
            return remark;
        }

        public int getDealType() {
            return dealType;
        }

        public String getDealResult() {
            return dealResult;
        }

        public List<String> getTestimonyImgs() {
            return testimonyImgs;
        }
    }
}
