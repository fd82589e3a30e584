/*
 * Holds a status record that mixes two shapes: a String code and message with a nested ListBean
 * holding a bind flag, and flat user fields id, user_token, mobile, username, face_pic,
 * voip_account and voip_pwd. Nothing ties the two shapes together, so a given instance may have
 * only one of them filled and the rest null.
 */
package com.blog.www.kamin.bean;

public class checkbingInfo {

    private String code;
    private String message;
    /**
     * Null until setList() runs, so code that reads the bind flag must check it first.
     */
    private ListBean list;
    private String id;
    private String user_token;
    private String mobile;
    private String username;
    private String face_pic;
    /**
     * voip_account and voip_pwd are kept as separate Strings and set independently.
     */
    private String voip_account;
    private String voip_pwd;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getVoip_account() {
        return voip_account;
    }

    public void setVoip_account(String voip_account) {
        this.voip_account = voip_account;
    }

    public String getVoip_pwd() {
        return voip_pwd;
    }

    public void setVoip_pwd(String voip_pwd) {
        this.voip_pwd = voip_pwd;
    }

    public static class ListBean {

        /**
         * A primitive boolean, so an unset flag reads false and cannot be told apart from an
         * explicit false.
         */
        private boolean bind;

        public boolean isBind() {
            return bind;
        }

        public void setBind(boolean bind) {
            this.bind = bind;
        }
    }
}
