/*
 * Holds a String code and an ArrayList of ListFriendBean posts, each keeping id, title, author,
 * content, reply, create_time and two attachment fields entirely as Strings. getList() returns the
 * stored list itself, so changes made through it change this object, and it is null until
 * setList() runs.
 */
package com.blog.www.kamin.bean;

import java.util.ArrayList;

public class FriendInfo {

    private String code;
    /**
     * Declared as ArrayList, so setList accepts only an ArrayList or a subclass of it.
     */
    private ArrayList<ListFriendBean> list;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<ListFriendBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListFriendBean> list) {
        this.list = list;
    }

    /**
     * Every field is a String and none is checked or converted on set, so callers that need reply
     * as a number or create_time as a time must parse them.
     */
    public static class ListFriendBean {

        private String id;
        private String title;
        private String face_pic;
        /**
         * attachments and attachments_big are independent Strings; nothing here keeps them in
         * step, so one may be set while the other is null.
         */
        private String attachments;
        private String attachments_big;
        private String reply;
        private String username;
        private String content;
        private String create_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFace_pic() {
            return face_pic;
        }

        public void setFace_pic(String face_pic) {
            this.face_pic = face_pic;
        }

        public String getAttachments() {
            return attachments;
        }

        public void setAttachments(String attachments) {
            this.attachments = attachments;
        }

        public String getAttachments_big() {
            return attachments_big;
        }

        public void setAttachments_big(String attachments_big) {
            this.attachments_big = attachments_big;
        }

        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
