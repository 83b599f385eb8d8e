/*
 * Holds one parsed page of a student's bills, each exposed through IBill, plus the paging values
 * start and more. The amounts keep their two units side by side, so callers must convert before
 * comparing them. For example, 1250 fen in unpayMoney must be set against "12.50" yuan in
 * payedMoney.
 */
package com.daldarix.yaooapatriarch.bean.student;

import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;
import com.daldarix.yaooapatriarch.bean.impls.IBill;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a student's paid bills. unpayMoney is in fen; payedMoney is yuan text.
 */
public class BillListJson extends StatusWithTsJson {

    private String start;
    private int more;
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

    public static class ListBean implements IBill {
        private String billID;
        /**
         * A long, unlike the text times in other beans here; nothing here states its unit.
         */
        private long createTime;
        private String billName;
        private String payedMoney;
        private long unpayMoney;
        /**
         * This is not parsed data: it stays false until setCheck is called, and it is the only
         * field a caller changes.
         */
        private boolean check;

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

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
