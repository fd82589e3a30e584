/*
 * Holds a String code and a List of ListBean entries, each with face_pic, username, level_title
 * and user_time. The List is returned as stored, not copied, and is null until set.
 */
package com.blog.www.kamin.bean;

import java.util.List;

public class attentionInfo {

    private String code;
    private List<ListBean> list;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Unlike most entries in these beans it has no id field, so entries can be told apart only by
     * their other Strings.
     */
    public static class ListBean {

        private String face_pic;
        private String username;
        private String level_title;
        /**
         * user_time is a String, so any ordering by time needs parsing first.
         */
        private String user_time;

        public String getFace_pic() {
            return face_pic;
        }

        public void setFace_pic(String face_pic) {
            this.face_pic = face_pic;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getLevel_title() {
            return level_title;
        }

        public void setLevel_title(String level_title) {
            this.level_title = level_title;
        }

        public String getUser_time() {
            return user_time;
        }

        public void setUser_time(String user_time) {
            this.user_time = user_time;
        }
    }
}
