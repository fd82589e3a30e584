/*
 * Holds a reward result as plain mutable data: a code and message string plus one nested
 * rewardListBean, which carries score and credit values, a rewardBtn flag and a list of
 * SocreListBean entries, each pairing an int score with a reward flag. Values only pass through
 * getters and setters, with no checks, conversion or computation.
 */
package com.blog.www.kamin.bean;

import java.util.ArrayList;

public class rewardInfo {
    private String code;
    private String message;
    /**
     * A single rewardListBean object rather than a collection; it stays null until setList is
     * called.
     */
    private rewardListBean list;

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

    public rewardListBean getList() {
        return list;
    }

    public void setList(rewardListBean list) {
        this.list = list;
    }

    public static class rewardListBean {
        /**
         * The field itself is named getCredit, so its accessors become getGetCredit and
         * setGetCredit.
         */
        private String getCredit;
        private boolean rewardBtn;
        /**
         * These scores and credits are strings, unlike the int score in SocreListBean, so any
         * arithmetic needs parsing first.
         */
        private String rewardScore;
        /**
         * Starts null; getSocreList hands back this same list reference, so edits through it
         * change this bean.
         */
        private ArrayList<SocreListBean> socreList;
        private String day_score;
        private String total_score;
        private String user_credit;

        public String getTotal_score() {
            return total_score;
        }

        public void setTotal_score(String total_score) {
            this.total_score = total_score;
        }

        public String getUser_credit() {
            return user_credit;
        }

        public void setUser_credit(String user_credit) {
            this.user_credit = user_credit;
        }

        public String getDay_score() {
            return day_score;
        }

        public void setDay_score(String day_score) {
            this.day_score = day_score;
        }

        public boolean isRewardBtn() {
            return rewardBtn;
        }

        public void setRewardBtn(boolean rewardBtn) {
            this.rewardBtn = rewardBtn;
        }

        public String getRewardScore() {
            return rewardScore;
        }

        public void setRewardScore(String rewardScore) {
            this.rewardScore = rewardScore;
        }

        public String getGetCredit() {
            return getCredit;
        }

        public void setGetCredit(String getCredit) {
            this.getCredit = getCredit;
        }

        public ArrayList<SocreListBean> getSocreList() {
            return socreList;
        }

        public void setSocreList(ArrayList<SocreListBean> socreList) {
            this.socreList = socreList;
        }

        public static class SocreListBean {
            /**
             * Unset entries read as score 0 and reward false, the Java defaults for primitive
             * fields.
             */
            private int score;
            private boolean reward;

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public boolean isReward() {
                return reward;
            }

            public void setReward(boolean reward) {
                this.reward = reward;
            }
        }
    }
}
