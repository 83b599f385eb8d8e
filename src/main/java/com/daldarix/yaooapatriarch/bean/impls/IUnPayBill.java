/*
 * An IBill that also reports, as an int, whether it can be cancelled, and gives its line items as
 * UnPayBillListJosn's nested BillItemBean type.
 */
package com.daldarix.yaooapatriarch.bean.impls;

import com.daldarix.yaooapatriarch.bean.student.UnPayBillListJosn;

import java.util.List;

public interface IUnPayBill extends IBill {

    int getCanCancel();

    List<UnPayBillListJosn.ListBean.BillItemBean> getBillItem();
}
