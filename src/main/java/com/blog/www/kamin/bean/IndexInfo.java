/*
 * Holds a String code and one ListBean that gathers several sections: banner entries, article
 * entries, a single ModelInfoBean, broadcast entries and an int count. Article entries reuse
 * SubModelInfo.SubModelListBean by subclassing it, so they have exactly its fields and change when
 * it does. Each list and model_info is null until set, and getters return the stored references,
 * so callers must check for null, and any changes they make are shared.
 */
package com.blog.www.kamin.bean;

import java.util.List;

public class IndexInfo {

    private String code;
    private ListBean list;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {

        private List<BannerBean> banner;
        private List<ArticleListBean> articleList;
        private ModelInfoBean model_info;
        private List<BroadcastBean> broadcast;
        /**
         * A primitive int, so it reads 0 when never set, and unlike most counts in these beans it
         * is not a String.
         */
        private int vip_user_counts;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        public List<ArticleListBean> getArticleList() {
            return articleList;
        }

        public void setArticleList(List<ArticleListBean> articleList) {
            this.articleList = articleList;
        }

        public ModelInfoBean getModel_info() {
            return model_info;
        }

        public void setModel_info(ModelInfoBean model_info) {
            this.model_info = model_info;
        }

        public List<BroadcastBean> getBroadcast() {
            return broadcast;
        }

        public void setBroadcast(List<BroadcastBean> broadcast) {
            this.broadcast = broadcast;
        }

        public int getVip_user_counts() {
            return vip_user_counts;
        }

        public void setVip_user_counts(int vip_user_counts) {
            this.vip_user_counts = vip_user_counts;
        }

        /**
         * img_path and url are separate Strings with nothing tying one to the other.
         */
        public static class BannerBean {

            private String img_path;
            private String url;

            public String getImg_path() {
                return img_path;
            }

            public void setImg_path(String img_path) {
                this.img_path = img_path;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Adds no members, so it has all of SubModelListBean's fields and accessors as a distinct
         * type, and an instance can be passed wherever a SubModelListBean is expected.
         */
        public static class ArticleListBean extends SubModelInfo.SubModelListBean {
        }

        public static class ModelInfoBean {

            private String id;
            private String model_name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getModel_name() {
                return model_name;
            }

            public void setModel_name(String model_name) {
                this.model_name = model_name;
            }
        }

        /**
         * Holds only one String, and an entry whose content was never set reads null.
         */
        public static class BroadcastBean {

            private String content;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
