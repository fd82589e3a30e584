/*
 * Holds the logged-in IM account and round-trips it through Gson. toString serialises every field
 * to JSON and from parses it back. The account can therefore be saved as a string and restored
 * later.
 */
package com.blog.www.kamin.chat.core;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.yuntongxun.ecsdk.ECInitParams;

/**
 * 当前登录的IM账号，toString()为保存用的JSON
 */
public class ClientUser {

    /**
     * Field names are the JSON keys Gson uses, so renaming any field here stops previously saved
     * strings from restoring that value.
     */
    private String userId;
    private String appKey;
    private String appToken;
    private ECInitParams.LoginAuthType loginAuthType;
    private String password;
    private String userName;
    private int sex;
    /**
     * pVersion has a setter but no getter. It is still written and read, because Gson works on
     * fields directly.
     */
    private int pVersion;

    /**
     * Gson can build instances without this constructor. After from(), any field missing from the
     * JSON stays at its default: null for objects, 0 for ints.
     */
    public ClientUser(String userId) {
        this.userId = userId;
    }

    /**
     * 从toString()的JSON恢复，无法解析时返回null
     */
    public static ClientUser from(String json) {
        // A null input makes fromJson return null. Malformed JSON throws JsonSyntaxException, a
        // JsonParseException that is caught here, so callers only need a null check.
        try {
            return new Gson().fromJson(json, ClientUser.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public ECInitParams.LoginAuthType getLoginAuthType() {
        return loginAuthType;
    }

    public void setLoginAuthType(ECInitParams.LoginAuthType loginAuthType) {
        this.loginAuthType = loginAuthType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setpVersion(int pVersion) {
        this.pVersion = pVersion;
    }

    @Override
    public String toString() {
        // Creates a new Gson on each call; equal field values always produce the same JSON.
        return new Gson().toJson(this);
    }
}
