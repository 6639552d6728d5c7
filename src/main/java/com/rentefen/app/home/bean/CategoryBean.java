/*
 * Holds a list of book categories, each an id and a name; the list has no initializer, so
 * getBookCategory returns null until something fills it.
 */
package com.rentefen.app.home.bean;

import java.util.List;

/**
 * 图书分类
 */
public class CategoryBean {
    private List<BookCategoryBean> bookCategory;

    public List<BookCategoryBean> getBookCategory() {
        return bookCategory;
    }

    public static class BookCategoryBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
