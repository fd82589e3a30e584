/*
 * Holds a reply-list result as plain values: a code string and a list of ReplyListBean rows whose
 * fields are all strings. No method here validates, converts or copies anything. Each setter
 * stores the reference it receives, and each getter returns that same reference.
 */
package com.blog.www.kamin.bean;

import java.util.ArrayList;

public class myReplyInfo {

    private String code;
    /**
     * Stays null until setList is called. getList() returns this same ArrayList, so changes a
     * caller makes to it are visible through this object.
     */
    private ArrayList<ReplyListBean> list;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<ReplyListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ReplyListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so rows can be built without a myReplyInfo instance. Every field is a String,
     * so even id is kept as text and must be parsed by the caller before any numeric use.
     */
    public static class ReplyListBean {

        private String id;
        private String topic_from;
        private String data_type;
        private String username;
        private String face_pic;
        private String title;
        private String content;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTopic_from() {
            return topic_from;
        }

        public void setTopic_from(String topic_from) {
            this.topic_from = topic_from;
        }

        public String getData_type() {
            return data_type;
        }

        public void setData_type(String data_type) {
            this.data_type = data_type;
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
