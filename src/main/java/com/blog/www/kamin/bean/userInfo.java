package com.blog.www.kamin.bean;

/**
 * Flat holder for one user record, with a status code and message alongside the account fields.
 * Unlike the other holders, code, id and sex are int, so they read 0 when never set, while the
 * String fields read null. No getter or setter transforms its value.
 */
public class userInfo {

    /**
     * An int that defaults to 0 when unset, so a 0 here cannot be told apart from a missing value.
     * The other response holders keep code as a String.
     */
    private int code;
    private String message;
    private int id;
    /**
     * sex is an int, as in ClientUser.setSex, and values pass through unchecked.
     */
    private int sex;
    private String token;
    private String password;
    private String username;
    private String face_pic;
    private String invite_code;
    /**
     * credit, and level below, are Strings, so any numeric comparison requires the caller to parse
     * them.
     */
    private String credit;
    private String voip_account;
    private String voip_pwd;
    private String mobile;
    private String level;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
