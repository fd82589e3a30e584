/*
 * Holds a team-member list result: a code and message string beside a list of ListBean rows, each
 * made of four string fields. It is a plain value holder with no logic, and its getters return the
 * stored references unchanged.
 */
package com.blog.www.kamin.bean;

import java.util.ArrayList;

public class myTeamInfo {

    private String code;
    private String message;
    /**
     * Null until setList runs. The getter returns this same list, not a copy.
     */
    private ArrayList<ListBean> list;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String face_pic;
        private String username;
        private String level_title;
        /**
         * Kept as raw text; no parsing or formatting of time happens here.
         */
        private String time;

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

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
