/*
 * Holds only a code string, with a plain getter and setter.
 */
package com.blog.www.kamin.bean;

public class voipInfo {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
