/*
 * Holds a String code and an ArrayList of authListBean entries, which subclass
 * SubModelInfo.SubModelListBean without adding members.
 */
package com.blog.www.kamin.bean;

import java.util.ArrayList;

public class authTopicInfo {

    private String code;
    private ArrayList<authListBean> list;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<authListBean> getList() {
        return list;
    }

    public void setList(ArrayList<authListBean> list) {
        this.list = list;
    }

    /**
     * Has the same fields and accessors as SubModelListBean and changes whenever that class does.
     */
    public static class authListBean extends SubModelInfo.SubModelListBean {
    }
}
