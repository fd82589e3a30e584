/*
 * Holds a result record made of a String code and message plus one nested BaseListBean, which
 * pairs a BaseInfoBean of profile fields with an AuthInfoBean of identity fields. Data reaches the
 * leaves through two levels: getList(), then getBase_info() or getAuth_info(), then the field
 * getter. Every field starts as null and stays null until its setter is called, so each step of
 * that chain can yield null. Accessors store and return the same object reference with no copying,
 * so a change made through a returned nested bean is seen by every holder of this BaseInfo.
 */
package com.blog.www.kamin.bean;

public class BaseInfo {

    /**
     * Kept as a String, not a number, so callers compare it as text.
     */
    private String code;
    private String message;
    private BaseListBean list;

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

    public BaseListBean getList() {
        return list;
    }

    public void setList(BaseListBean list) {
        this.list = list;
    }

    /**
     * Groups the two sections, and either may be set without the other, so a reader cannot assume
     * both are present.
     */
    public static class BaseListBean {

        private BaseInfoBean base_info;
        private AuthInfoBean auth_info;

        public BaseInfoBean getBase_info() {
            return base_info;
        }

        public void setBase_info(BaseInfoBean base_info) {
            this.base_info = base_info;
        }

        public AuthInfoBean getAuth_info() {
            return auth_info;
        }

        public void setAuth_info(AuthInfoBean auth_info) {
            this.auth_info = auth_info;
        }

        /**
         * Profile fields, all Strings; gender and realname_auth are held as text too, so any check
         * on them is a string comparison.
         */
        public static class BaseInfoBean {

            private String qr_code;
            private String face_pic;
            private String username;
            private String gender;
            private String email;
            private String realname_auth;

            public String getQr_code() {
                return qr_code;
            }

            public void setQr_code(String qr_code) {
                this.qr_code = qr_code;
            }

            public String getFace_pic() {
                return face_pic;
            }

            public void setFace_pic(String face_pic) {
                this.face_pic = face_pic;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getRealname_auth() {
                return realname_auth;
            }

            public void setRealname_auth(String realname_auth) {
                this.realname_auth = realname_auth;
            }
        }

        /**
         * Identity fields held as plain Strings, with no checks or formatting applied by the
         * setters.
         */
        public static class AuthInfoBean {

            private String real_name;
            private String id_card;
            private String alipay_account;
            private String mobile;

            public String getReal_name() {
                return real_name;
            }

            public void setReal_name(String real_name) {
                this.real_name = real_name;
            }

            public String getId_card() {
                return id_card;
            }

            public void setId_card(String id_card) {
                this.id_card = id_card;
            }

            public String getAlipay_account() {
                return alipay_account;
            }

            public void setAlipay_account(String alipay_account) {
                this.alipay_account = alipay_account;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }
        }
    }
}
