/*
 * Wraps a single invite count, which is 0 when the value is absent.
 */
package com.rentefen.app.mine.bean;

/**
 * 我邀请的人数
 */
public class InviteBean {

    private int inviteCount;

    public int getInviteCount() {
        return inviteCount;
    }
}
