package com.daldarix.yaooapatriarch.bean.student;

import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;

/**
 * The order made from the chosen bills; payMoney is in yuan.
 */
public class OrderJson extends StatusWithTsJson {

    private long orderID;
    private String orderNum;
    private String tips;
    private double payMoney;

    public long getOrderID() {
        return orderID;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getTips() {
        return tips;
    }

    public double getPayMoney() {
        return payMoney;
    }
}
