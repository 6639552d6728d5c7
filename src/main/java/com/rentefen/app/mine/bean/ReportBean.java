/*
 * Mutable report-reason row: the text plus a selected flag that starts false and is changed
 * through setChoice.
 */
package com.rentefen.app.mine.bean;

/**
 * 举报原因：文字与是否选中
 */
public class ReportBean {

    private boolean choice;
    private String content;

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
