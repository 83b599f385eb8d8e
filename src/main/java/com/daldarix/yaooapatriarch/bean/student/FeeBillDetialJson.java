/*
 * Holds one parsed bill in detail: header text, the itemized lines, the total and unpaid amounts,
 * and the payment records. Totals are doubles while item values and paid amounts stay text, so a
 * caller summing items must parse each value first. For example, "300.00" and "200.50" give 500.5
 * to set against totalMoney.
 */
package com.daldarix.yaooapatriarch.bean.student;

import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;

import java.util.ArrayList;
import java.util.List;

/**
 * One bill in detail. All amounts here are in yuan.
 */
public class FeeBillDetialJson extends StatusWithTsJson {

    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean {
        private String campusName;
        private String title;
        private String orderNum;
        private String billName;
        private String createTime;
        private String studentInfo;
        /**
         * Starts empty, so a bill without lines iterates as zero items.
         */
        private List<BillItemBean> billItem = new ArrayList<>();
        /**
         * A double in yuan, so values such as 0.1 are not exact; compare with a small tolerance or
         * round before showing.
         */
        private double totalMoney;
        private double unpayMoney;
        /**
         * Has no initializer, so a bill never paid may read as null rather than empty.
         */
        private List<PayRecordBean> payRecord;

        public String getCampusName() {
            return campusName;
        }

        public String getTitle() {
            return title;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getBillName() {
            return billName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getStudentInfo() {
            return studentInfo;
        }

        public List<BillItemBean> getBillItem() {
            return billItem;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public double getUnpayMoney() {
            return unpayMoney;
        }

        public List<PayRecordBean> getPayRecord() {
            return payRecord;
        }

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

        public static class PayRecordBean {
            private String payedTime;
            private String payedMoney;

            public String getPayedTime() {
                return payedTime;
            }

            public String getPayedMoney() {
                return payedMoney;
            }
        }
    }
}
