package com.blog.www.kamin.bean;

/**
 * Wraps a response with a code, a message and one SourceListBean payload. Neither class implements
 * Serializable or Parcelable, and every accessor stores and returns its value unchanged.
 */
public class SourceInfo {

    private String code;
    private String message;
    private SourceListBean list;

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

    public SourceListBean getList() {
        return list;
    }

    public void setList(SourceListBean list) {
        this.list = list;
    }

    public static class SourceListBean {

        private String total_score;
        private String level_title;
        private String user_credit;
        /**
         * The only int here, so it defaults to 0. total_score, level_title and user_credit are
         * Strings that stay null until set, and any numeric use of them needs parsing.
         */
        private int single_totle_credit;

        public String getTotal_score() {
            return total_score;
        }

        public void setTotal_score(String total_score) {
            this.total_score = total_score;
        }

        public String getLevel_title() {
            return level_title;
        }

        public void setLevel_title(String level_title) {
            this.level_title = level_title;
        }

        public String getUser_credit() {
            return user_credit;
        }

        public void setUser_credit(String user_credit) {
            this.user_credit = user_credit;
        }

        public int getSingle_totle_credit() {
            return single_totle_credit;
        }

        public void setSingle_totle_credit(int single_totle_credit) {
            this.single_totle_credit = single_totle_credit;
        }
    }
}
