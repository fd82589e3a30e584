/*
 * Holds a String code and message plus one ListBean with a title and description. getList()
 * returns the stored ListBean, which is null until setList() is called, so callers check it before
 * reading title or description.
 */
package com.blog.www.kamin.bean;

public class inviteInfo {

    private String code;
    private String message;
    private ListBean list;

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

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * A single object, not a list, despite the field name list.
     */
    public static class ListBean {

        private String title;
        private String description;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
