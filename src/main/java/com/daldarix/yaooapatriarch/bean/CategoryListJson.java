/*
 * Holds the category rows, each a name, id and type string with getters only. The list starts
 * empty, so getCategorys returns an empty list rather than null unless it is replaced.
 */
package com.daldarix.yaooapatriarch.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The news categories, one tab each.
 */
public class CategoryListJson extends StatusWithTsJson {

    private List<CategorysBean> categorys = new ArrayList<>();

    public List<CategorysBean> getCategorys() {
        return categorys;
    }

    /**
     * Three plain strings; none is checked or parsed here.
     */
    public static class CategorysBean {
        private String name;
        private String categoryID;
        private String categoryType;

        public String getName() {
            return name;
        }

        public String getCategoryID() {
            return categoryID;
        }

        public String getCategoryType() {
            return categoryType;
        }
    }
}
