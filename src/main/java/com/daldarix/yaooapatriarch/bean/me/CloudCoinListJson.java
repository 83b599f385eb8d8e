/*
 * Holds the parsed list of cloud-coin tasks, each exposed through ICloudCoinTask; the bean only
 * stores values and leaves the meaning of type and isComplete to its callers.
 */
package com.daldarix.yaooapatriarch.bean.me;

import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud-coin tasks. type "0" is the daily sign-in; isComplete "0" to do, "1" done, otherwise
 * ready to claim.
 */
public class CloudCoinListJson extends StatusWithTsJson {

    /**
     * Starts empty, so an absent task list reads as no tasks rather than null.
     */
    private List<ListBean> list = new ArrayList<>();

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements ICloudCoinTask {
        private String id;
        private String title;
        private String type;
        private int taskGold;
        private String taskUrl;
        private String icon;
        /**
         * This is text, not a number or boolean, so compare it with "0" or "1"; any other value,
         * for example "2", counts as ready to claim.
         */
        private String isComplete;

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public int getTaskGold() {
            return taskGold;
        }

        @Override
        public String getTaskUrl() {
            return taskUrl;
        }

        @Override
        public String getIcon() {
            return icon;
        }

        @Override
        public String getIsComplete() {
            return isComplete;
        }
    }
}
