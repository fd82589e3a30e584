/*
 * Holds a String code and a List of ListBean entries, each with id, name, img_path and description
 * as Strings. getList() returns the stored List, which is null until setList() is called, and the
 * setter takes any List implementation, unlike the ArrayList-typed wrappers.
 */
package com.blog.www.kamin.bean;

import java.util.List;

public class YiTiCateInfo {

    private String code;
    private List<ListBean> list;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * All four fields start null and are set independently, so an entry may have a name without an
     * image path.
     */
    public static class ListBean {

        private String id;
        private String name;
        private String img_path;
        private String description;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg_path() {
            return img_path;
        }

        public void setImg_path(String img_path) {
            this.img_path = img_path;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
