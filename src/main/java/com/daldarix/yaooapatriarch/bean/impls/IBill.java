/*
 * Common bill view: id, creation time, name, a paid amount as a String, an unpaid amount as a
 * long, and a check flag.
 */
package com.daldarix.yaooapatriarch.bean.impls;

public interface IBill {
    String getBillID();


    long getCreateTime();

    String getBillName();

    /**
     * 已付金额
     * @return
     */
    String getPayedMoney();

    /**
     * 未付金额
     * @return
     */
    long getUnpayMoney();

    boolean isCheck();

}
