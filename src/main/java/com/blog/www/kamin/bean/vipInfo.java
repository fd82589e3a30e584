/*
 * Holds a VIP status result: a code plus one VipListBean object, not a collection, which carries
 * two flags and a list of VipItemBean entries. Each entry is three strings. The class has no
 * logic, only stored references.
 */
package com.blog.www.kamin.bean;

import java.util.List;

public class vipInfo {

    private String code;
    private VipListBean list;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public VipListBean getList() {
        return list;
    }

    public void setList(VipListBean list) {
        this.list = list;
    }

    public static class VipListBean {

        /**
         * Boolean flags default to false when never set, so an absent value reads as false. Their
         * accessors are named isIs_vip and isBuy_vip.
         */
        private boolean is_vip;
        private boolean buy_vip;
        /**
         * Null until set; getVip_list returns this same list.
         */
        private List<VipItemBean> vip_list;

        public boolean isIs_vip() {
            return is_vip;
        }

        public void setIs_vip(boolean is_vip) {
            this.is_vip = is_vip;
        }

        public boolean isBuy_vip() {
            return buy_vip;
        }

        public void setBuy_vip(boolean buy_vip) {
            this.buy_vip = buy_vip;
        }

        public List<VipItemBean> getVip_list() {
            return vip_list;
        }

        public void setVip_list(List<VipItemBean> vip_list) {
            this.vip_list = vip_list;
        }

        public static class VipItemBean {

            private String id;
            private String comment;
            /**
             * price is text, so arithmetic or formatting needs parsing first.
             */
            private String price;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
