/*
 * Holds a publish-list result: a code string and a list of ListBean rows, each carrying text
 * fields for one entry. Nothing is computed or checked here; values go in through setters and come
 * back unchanged through getters.
 */
package com.blog.www.kamin.bean;

import java.util.List;

public class publishInfo {

    private String code;
    /**
     * Declared as List, unlike the ArrayList used by the reply and team holders, so any List
     * implementation can be set.
     */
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

    public static class ListBean {

        private String id;
        private String topic_from;
        private String title;
        /**
         * content_text and content are stored side by side and independently. Nothing here derives
         * one from the other, so updating one leaves the other as it was.
         */
        private String content_text;
        private String content;
        /**
         * attachments is a single String, not a list, so any splitting into separate items is left
         * to the caller.
         */
        private String attachments;
        private String create_time;
        /**
         * view is text as well, so any arithmetic on it needs parsing first.
         */
        private String view;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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
