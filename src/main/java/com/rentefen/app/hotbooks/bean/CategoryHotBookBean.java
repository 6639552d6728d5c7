/*
 * Wraps a list of books for one category; each entry takes all fields of HotBean.BookListBean
 * through an empty subclass.
 */
package com.rentefen.app.hotbooks.bean;

import java.util.List;

/**
 * 某一分类的书（分页）
 */
public class CategoryHotBookBean {

    private List<BookInfoBean> bookInfo;

    public List<BookInfoBean> getBookInfo() {
        return bookInfo;
    }

    /** 与 HOT 书单的书同样的字段 */
    public static class BookInfoBean extends HotBean.BookListBean {
    }
}
