/*
 * Carries a list of nearby users, each with an id, an avatar image reference and a position given
 * as latitude and longitude.
 */
package com.rentefen.app.home.bean;

import java.util.List;

/**
 * 附近的书友
 */
public class MainBean {
    private List<UserListBean> userList;

    public List<UserListBean> getUserList() {
        return userList;
    }

    public static class UserListBean {
        private String id;
        private String userHeadImg;
        /**
         * Coordinates are strings, so callers must parse them before any distance or map
         * arithmetic.
         */
        private String latitude;
        private String longitude;

        public String getId() {
            return id;
        }

        public String getUserHeadImg() {
            return userHeadImg;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
