/*
 * Holds a String code and message and an ArrayList of SubModelListBean entries, each with id,
 * title, content_text, username, attachments, create_time and view as Strings. SubModelListBean is
 * also the base class of IndexInfo.ListBean.ArticleListBean and authTopicInfo.authListBean, which
 * add nothing, so any field added, removed or renamed here changes those types as well. getList()
 * returns the stored list itself, which is null until set.
 */
package com.blog.www.kamin.bean;

import java.util.ArrayList;

public class SubModelInfo {

    private String code;
    private String message;
    private ArrayList<SubModelListBean> list;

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

    public ArrayList<SubModelListBean> getList() {
        return list;
    }

    public void setList(ArrayList<SubModelListBean> list) {
        this.list = list;
    }

    /**
     * Being public and static, it is extended by two other bean types. It has only the implicit
     * no-argument constructor, which their implicit constructors call.
     */
    public static class SubModelListBean {

        private String id;
        private String title;
        private String content_text;
        private String username;
        private String attachments;
        private String create_time;
        /**
         * view is text, so ordering entries by it needs parsing to avoid text order, in which "9"
         * sorts after "10".
         */
        private String view;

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

        public String getContent_text() {
            return content_text;
        }

        public void setContent_text(String content_text) {
            this.content_text = content_text;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAttachments() {
            return attachments;
        }

        public void setAttachments(String attachments) {
            this.attachments = attachments;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getView() {
            return view;
        }

        public void setView(String view) {
            this.view = view;
        }
    }
}
