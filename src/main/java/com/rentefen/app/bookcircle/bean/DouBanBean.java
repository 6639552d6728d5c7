/*
 * Wraps a book search result as a list of books, each exposing only its title. Either the list or
 * a title is null unless filled from outside.
 */
package com.rentefen.app.bookcircle.bean;

import java.util.List;

/**
 * 图书搜索的返回：只取书名（fields=title）
 */
public class DouBanBean {
    private List<BooksBean> books;

    public List<BooksBean> getBooks() {
        return books;
    }

    public static class BooksBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
