/*
 * Wraps a list of book search results whose entries take every field and getter of
 * HotBean.BookListBean through an empty subclass.
 */
package com.rentefen.app.home.bean;

import com.rentefen.app.hotbooks.bean.HotBean;

import java.util.List;

/**
 * 图书检索结果
 */
public class SearchBean {
    private List<BookInfoBean> bookInfo;

    public List<BookInfoBean> getBookInfo() {
        return bookInfo;
    }

    /** 与 HOT 书单的书同样的字段 */
    public static class BookInfoBean extends HotBean.BookListBean {
    }
}
