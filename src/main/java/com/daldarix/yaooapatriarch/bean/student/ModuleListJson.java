/*
 * Holds the parsed list of tiles for the student page, each tile exposed through the IModule
 * getters so callers can read its id, name, image and text without knowing this type.
 */
package com.daldarix.yaooapatriarch.bean.student;

import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;

import java.util.ArrayList;
import java.util.List;

/**
 * The student page's function tiles. moduleID "1" grades, "2" timetable, "3" growth album,
 * "4" class dynamics, "5" homework, "6" complete profile, "7" fee bills.
 */
public class ModuleListJson extends StatusWithTsJson {

    /**
     * Starts as an empty list, so it stays non-null whenever parsing leaves the field untouched.
     */
    private List<ListBean> list = new ArrayList<>();

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One tile. With no setters, its fields keep whatever values they were filled with.
     */
    public static class ListBean implements IModule {
        private String moduleID;
        private String moduleName;
        private String moduleImg;
        private String text;

        @Override
        public String getModuleName() {
            return moduleName;
        }

        @Override
        public String getModuleImg() {
            return moduleImg;
        }

        @Override
        public String getText() {
            return text;
        }

        @Override
        public String getModuleID() {
            return moduleID;
        }
    }
}
