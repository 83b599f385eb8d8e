/*
 * Holds a parsed page of the cloud-coin ledger: the paging values start and more, and a list of
 * day entries. Each day entry exposes its totals and its own record list through ICloudCoinRecord.
 * Every member is a plain getter with no setters, and nothing here computes or checks the day
 * totals against the records.
 */
package com.daldarix.yaooapatriarch.bean.me;

import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of cloud-coin records, one entry per day (recordDate in milliseconds) with that day's
 * totals and records. A record's taskGold is negative for spending.
 */
public class CloudCoinDetialJson extends StatusWithTsJson {

    private String start;
    private int more;
    /**
     * Starts as an empty list, so a page with no days can be iterated without a null check unless
     * the field is replaced with null.
     */
    private List<ListBean> list = new ArrayList<>();

    public String getStart() {
        return start;
    }

    public int getMore() {
        return more;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements ICloudCoinRecord {
        private int tIncome;
        private int tSpending;
        private long recordDate;
        /**
         * Has no initializer, so it stays null when a day carries no records; check it before
         * iterating.
         */
        private List<RecordsBean> records;

        @Override
        public int getTIncome() {
            return tIncome;
        }

        @Override
        public int getTSpending() {
            return tSpending;
        }

        @Override
        public long getRecordDate() {
            return recordDate;
        }

        @Override
        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private String title;
            private String icon;
            private int taskGold;

            public String getTitle() {
                return title;
            }

            public String getIcon() {
                return icon;
            }

            public int getTaskGold() {
                return taskGold;
            }
        }
    }
}
