package com.blog.www.kamin.bean;

import java.io.Serializable;

/**
 * Wraps a response with a code, a message and one MoneyListBean payload. The outer class is not
 * Serializable; only the nested bean is, so only the payload can be passed on its own through Java
 * serialization or a Bundle.
 */
public class MoneyInfo {

    private String code;
    private String message;
    private MoneyListBean list;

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

    public MoneyListBean getList() {
        return list;
    }

    public void setList(MoneyListBean list) {
        this.list = list;
    }

    /**
     * Static, so it can be created without an enclosing MoneyInfo. No serialVersionUID is
     * declared, so its stream ID depends on its fields and methods.
     */
    public static class MoneyListBean implements Serializable{

        private String alipay_account;
        private String cash_limit;
        private String realname_auth;
        /**
         * small_change is an int while the other three values are Strings, so an unset bean
         * reports 0 for it but null for the rest.
         */
        private int small_change;

        public String getAlipay_account() {
            return alipay_account;
        }

        public void setAlipay_account(String alipay_account) {
            this.alipay_account = alipay_account;
        }

        public String getCash_limit() {
            return cash_limit;
        }

        public void setCash_limit(String cash_limit) {
            this.cash_limit = cash_limit;
        }

        public String getRealname_auth() {
            return realname_auth;
        }

        public void setRealname_auth(String realname_auth) {
            this.realname_auth = realname_auth;
        }

        public int getSmall_change() {
            return small_change;
        }

        public void setSmall_change(int small_change) {
            this.small_change = small_change;
        }
    }
}
