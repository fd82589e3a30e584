/*
 * Holds a String code and one ListBeanX that carries two ArrayLists: FriendsListBean entries and
 * FriendsRequestBean entries. The first is reached as getList().getList() and the second as
 * getList().getFriendsRequest(), so the outer list field is an object while the inner one is a
 * list. Every reference starts null, and getters return stored references without copying. Each
 * step must therefore be null-checked, and changes made through a returned list alter this object.
 */
package com.blog.www.kamin.bean;

import java.util.ArrayList;

public class myFriendInfo {

    private String code;
    private ListBeanX list;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ListBeanX getList() {
        return list;
    }

    public void setList(ListBeanX list) {
        this.list = list;
    }

    /**
     * Both lists are set independently, so one can be empty or null while the other holds entries.
     */
    public static class ListBeanX {

        private ArrayList<FriendsListBean> list;
        private ArrayList<FriendsRequestBean> friendsRequest;

        public ArrayList<FriendsListBean> getList() {
            return list;
        }

        public void setList(ArrayList<FriendsListBean> list) {
            this.list = list;
        }

        public ArrayList<FriendsRequestBean> getFriendsRequest() {
            return friendsRequest;
        }

        public void setFriendsRequest(ArrayList<FriendsRequestBean> friendsRequest) {
            this.friendsRequest = friendsRequest;
        }

        /**
         * Has voip_account and times, which FriendsRequestBean lacks, so building a list entry
         * from a request entry leaves those two null.
         */
        public static class FriendsListBean {

            /**
             * data_id is a String and the only identifying field, and nothing here checks for
             * duplicates across the two lists.
             */
            private String data_id;
            private String voip_account;
            private String username;
            private String face_pic;
            private String level_title;
            /**
             * times is a String, so callers parse it before any numeric use.
             */
            private String times;

            public String getData_id() {
                return data_id;
            }

            public void setData_id(String data_id) {
                this.data_id = data_id;
            }

            public String getVoip_account() {
                return voip_account;
            }

            public void setVoip_account(String voip_account) {
                this.voip_account = voip_account;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getFace_pic() {
                return face_pic;
            }

            public void setFace_pic(String face_pic) {
                this.face_pic = face_pic;
            }

            public String getLevel_title() {
                return level_title;
            }

            public void setLevel_title(String level_title) {
                this.level_title = level_title;
            }

            public String getTimes() {
                return times;
            }

            public void setTimes(String times) {
                this.times = times;
            }
        }

        /**
         * Shares data_id, username, face_pic and level_title with FriendsListBean but is a
         * separate class, not a subclass, so an entry of one type cannot be passed where the other
         * is expected.
         */
        public static class FriendsRequestBean {

            private String data_id;
            private String username;
            private String face_pic;
            private String level_title;

            public String getData_id() {
                return data_id;
            }

            public void setData_id(String data_id) {
                this.data_id = data_id;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getFace_pic() {
                return face_pic;
            }

            public void setFace_pic(String face_pic) {
                this.face_pic = face_pic;
            }

            public String getLevel_title() {
                return level_title;
            }

            public void setLevel_title(String level_title) {
                this.level_title = level_title;
            }
        }
    }
}
