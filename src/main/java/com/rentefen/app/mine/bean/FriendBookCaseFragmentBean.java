/*
 * Holds two lists for a friend's bookcase, uploaded books and wanted books, and each item carries
 * only an id and a cover. The getters hand back the held lists themselves, so they may be null
 * when absent, and changes made by a caller change this bean.
 */
package com.rentefen.app.mine.bean;

import java.util.List;

/**
 * 书友的书架：上传的图书与想读的图书
 */
public class FriendBookCaseFragmentBean {

    private List<UserBookBean> userBook;
    private List<WantBookBean> wantBook;

    public List<UserBookBean> getUserBook() {
        return userBook;
    }

    public List<WantBookBean> getWantBook() {
        return wantBook;
    }

    public static class UserBookBean {
        private String id;
        private String bookFace;

        public String getId() {
            return id;
        }

        public String getBookFace() {
            return bookFace;
        }
    }

    /**
     * Has the same fields as UserBookBean but is a separate type, so items of the two lists cannot
     * be mixed.
     */
    public static class WantBookBean {
        private String id;
        private String bookFace;

        public String getId() {
            return id;
        }

        public String getBookFace() {
            return bookFace;
        }
    }
}
