/*
 * Receives the WeChat Pay result: the SDK's IWXAPI passes the launching intent, and any later one,
 * to onResp, which shows a toast based on the error code and then closes this screen. On success
 * it posts PayStatusChangeEvent, reads the current child, bill IDs and order ID from
 * SharedPreferences, closes the online payment screen, and opens either the paid-bill list or a
 * single bill's details.
 */
package com.daldarix.yaooapatriarch.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldarix.yaooapatriarch.bean.ChildrenListJson;
import com.daldarix.yaooapatriarch.bean.impls.IChildren;
import com.daldarix.yaooapatriarch.event.PayStatusChangeEvent;
import com.daldarix.yaooapatriarch.main_unit.student.payment.FeeBillDetailActivity;
import com.daldarix.yaooapatriarch.main_unit.student.payment.OnlinePayActivity;
import com.daldarix.yaooapatriarch.main_unit.student.payment.PayedBillListActivity;
import com.daldarix.yaooapatriarch.utils.SharedPreferencesUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调界面
 */

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current when this activity is reused for a new result.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // In the WeChat SDK, errCode 0 means success and -2 means the user cancelled; every other
        // code is reported here as a failure.
        if (resp.errCode == 0) {
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            // 发布支付成功事件
            EventBus.getDefault().post(new PayStatusChangeEvent());
            String childStr = SharedPreferencesUtils.getCurrentChildInfoJson(this, "");
            IChildren currentStudent = null;
            // A parse error leaves currentStudent null, which routes to the bill detail branch.
            try {
                currentStudent = new Gson().fromJson(childStr, ChildrenListJson.ChildrensBean.class);
            } catch (Exception e) {
            }
            String bIDs = SharedPreferencesUtils.getCurrentBillID(WXPayEntryActivity.this, "");
            String orderID = SharedPreferencesUtils.getCurrentOrderID(this, "");
            Intent intent;
            // 多个账单跳转到已缴费用列表页面，否则跳转到账单详情; without a stored child the bill
            // details open
            if (bIDs.contains(",") && currentStudent != null) {
                // A comma in the stored bill IDs means several bills were paid: "a,b" opens the
                // paid list, while "a" opens FeeBillDetailActivity for the stored order ID.
                intent = PayedBillListActivity.getCallingIntent(this, currentStudent.getStudentID(), true);
            } else {
                intent = FeeBillDetailActivity.getCallingIntent(this, orderID);
            }
            OnlinePayActivity.mOnlinePayActivity.finish();
            // With CLEAR_TOP, if the target activity is already in the task, the activities above
            // it are removed instead of a new copy being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        } else if (resp.errCode == -2) {
            Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        }
        // Every outcome, including cancel and failure, ends by finishing this screen.
        finish();
    }
}
