/*
 * Plain data holder for a user's borrowing counts, level and growth figures, with one getter and
 * setter per field and no logic.
 */
package com.rentefen.app.mine.bean;

public class BorrowBean {

    /**
     * Nothing here keeps currentNum at or below enableBooks; the two are set separately.
     */
    private int currentNum;
    /**
     * A String, not a boolean, so callers compare its text rather than test it as a flag.
     */
    private String success;
    private String level;
    private int enableBooks;
    private int growthValue;
    /**
     * Stored independently of growthValue; nothing here computes the gap between the two.
     */
    private int growthSpace;
    private int borrowedNum;//已借阅数量：

    public int getBorrowedNum() {
        return borrowedNum;
    }

    public void setBorrowedNum(int borrowedNum) {
        this.borrowedNum = borrowedNum;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    //当前借书量
    public int getCurrentNum() {
        return currentNum;
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }

    //总借书量
    public int getEnableBooks() {
        return enableBooks;
    }

    public void setEnableBooks(int enableBooks) {
        this.enableBooks = enableBooks;
    }

//当前成长值
    public int getGrowthValue() {
        return growthValue;
    }

    public void setGrowthValue(int growthValue) {
        this.growthValue = growthValue;
    }

    //目标成长值
    public int getGrowthSpace() {
        return growthSpace;
    }

    public void setGrowthSpace(int growthSpace) {
        this.growthSpace = growthSpace;
    }
}
