/*
 * Holds a String code and an ArrayList of ModelListBean groups, each with an id, a name and an
 * ArrayList of SubDataBean children. A child is reached through getList(), then an element, then
 * getSub_data(), then an element; either list may be null when unset. Getters return the stored
 * lists rather than copies, so adding or removing through them changes this object.
 */
package com.blog.www.kamin.bean;

import java.util.ArrayList;

public class ModelInfo {

    private String code;
    private ArrayList<ModelListBean> list;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<ModelListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ModelListBean> list) {
        this.list = list;
    }

    public static class ModelListBean {

        private String id;
        private String model_name;
        /**
         * Nested entries of the same id and model_name shape plus icon, count and time; nothing
         * links a child back to its parent except its place in this list.
         */
        private ArrayList<SubDataBean> sub_data;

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

        public ArrayList<SubDataBean> getSub_data() {
            return sub_data;
        }

        public void setSub_data(ArrayList<SubDataBean> sub_data) {
            this.sub_data = sub_data;
        }

        public static class SubDataBean {

            /**
             * A child's id is separate from its parent's id field, and nothing here checks either
             * for duplicates.
             */
            private String id;
            private String model_name;
            private String model_icon;
            /**
             * A String, so callers parse it before adding or sorting counts numerically.
             */
            private String topic_count;
            private String create_time;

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

            public String getModel_icon() {
                return model_icon;
            }

            public void setModel_icon(String model_icon) {
                this.model_icon = model_icon;
            }

            public String getTopic_count() {
                return topic_count;
            }

            public void setTopic_count(String topic_count) {
                this.topic_count = topic_count;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }
        }
    }
}
