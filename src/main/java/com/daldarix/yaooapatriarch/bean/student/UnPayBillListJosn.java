/*
 * Models one page of unpaid bills plus the paging values that come with it. Each ListBean is one
 * bill exposed through IUnPayBill. Its check flag is the only field that can change after parsing,
 * through setCheck, and it holds the row's selection state.
 */
package com.daldarix.yaooapatriarch.bean.student;

import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;
import com.daldarix.yaooapatriarch.bean.impls.IUnPayBill;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a student's unpaid bills. unpayMoney and the item values are in fen; payedMoney is
 * yuan text, null when nothing was paid.
 */
public class UnPayBillListJosn extends StatusWithTsJson {

    /**
     * Kept as text and returned unchanged. No parsing or arithmetic happens on it here.
     */
    private String start;
    private int more;
    /**
     * Initialised empty, so getList is non-null unless the field is filled with null.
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

    /**
     * check is the row's selection on screen, false as parsed.
     */
    public static class ListBean implements IUnPayBill {
        private String billID;
        private long createTime;
        private String billName;
        /**
         * Text in yuan rather than a number in fen like unpayMoney, so the two must be converted
         * before they can be compared.
         */
        private String payedMoney;
        /**
         * A long count of fen: for example, 12345 stands for 123.45 yuan.
         */
        private long unpayMoney;
        /**
         * Starts false and changes only through setCheck. It records the selection state, not
         * anything about the bill itself.
         */
        private boolean check;
        /**
         * An int returned as is by getCanCancel. Nothing in this class decides what its values
         * mean.
         */
        private int canCancel;
        /**
         * No initialiser, so getBillItem returns null when no items were filled in.
         */
        private List<BillItemBean> billItem;

        @Override
        public String getBillID() {
            return billID;
        }

        @Override
        public long getCreateTime() {
            return createTime;
        }

        @Override
        public String getBillName() {
            return billName;
        }

        @Override
        public String getPayedMoney() {
            return payedMoney;
        }

        @Override
        public long getUnpayMoney() {
            return unpayMoney;
        }

        @Override
        public boolean isCheck() {
            return check;
        }

        /**
         * The only mutator in the bill. It changes what isCheck reports and leaves the amounts
         * untouched.
         */
        public void setCheck(boolean check) {
            this.check = check;
        }

        @Override
        public int getCanCancel() {
            return canCancel;
        }

        @Override
        public List<BillItemBean> getBillItem() {
            return billItem;
        }

        /**
         * One name and value line of a bill. Both fields are text, so value must be parsed before
         * any arithmetic.
         */
        public static class BillItemBean {
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
