package com.rentefen.app.mine.bean;

/**
 * 书友的分享列表：与我的分享列表同样的字段（UserSharesBean）
 */
public class FriendShareFragmentBean extends ShareBean {
}
