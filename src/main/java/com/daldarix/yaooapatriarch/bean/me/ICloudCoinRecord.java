/*
 * One dated group of cloud coin records: int income and spending totals, a long record date, and
 * detail rows from CloudCoinDetialJson.
 */
package com.daldarix.yaooapatriarch.bean.me;

import java.util.List;

public interface ICloudCoinRecord {

    int getTIncome();

    int getTSpending();

    long getRecordDate();

    List<CloudCoinDetialJson.ListBean.RecordsBean> getRecords();
}
