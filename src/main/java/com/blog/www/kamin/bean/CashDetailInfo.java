/*
 * Holds a String code and an ArrayList of CashListBean rows, each with id, title, money and
 * create_time as Strings. getList() hands back the stored list itself, so adding or removing
 * through it changes this object, and it is null until setList() is called.
 */
package com.blog.www.kamin.bean;

import java.util.ArrayList;

public class CashDetailInfo {

    private String code;
    private ArrayList<CashListBean> list;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<CashListBean> getList() {
        return list;
    }

    public void setList(ArrayList<CashListBean> list) {
        this.list = list;
    }

    public static class CashListBean {

        private String id;
        private String title;
        /**
         * money is text, so summing or comparing amounts needs parsing first, which can fail on
         * non-numeric values.
         */
        private String money;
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

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
