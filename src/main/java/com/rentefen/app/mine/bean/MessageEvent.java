/*
 * Immutable event built once through its constructor with a text and an int type code; only the
 * type is exposed.
 */
package com.rentefen.app.mine.bean;

/**
 * EventBus 事件：msg 说明，event 事件类型（1 = 刷新订单）
 */
public class MessageEvent {

    private String msg;
    private int event;

    public MessageEvent(String msg, int event) {
        this.msg = msg;
        this.event = event;
    }

    public int getEvent() {
        return event;
    }
}
