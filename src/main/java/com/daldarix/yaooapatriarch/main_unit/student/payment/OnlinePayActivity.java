/*
 * Shows a bill's payment screen and starts a WeChat payment for it. onCreate reads the bill_id
 * extra and calls getBillData, whose createOrder response fills the screen through initView and
 * records order_id. The confirm button then calls getOrderData, which asks the server for pay
 * parameters for order_id and pay_type and hands them to weixinPay. The two checkboxes act as one
 * choice and write pay_type. isCanCancleOrder is set by the createOrder outcome and decides
 * whether leaving by back cancels the order first.
 */
package com.daldarix.yaooapatriarch.main_unit.student.payment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;
import com.daldarix.yaooapatriarch.bean.student.OrderJson;
import com.daldarix.yaooapatriarch.bean.student.PayJson;
import com.daldarix.yaooapatriarch.utils.NumberToCN;
import com.daldarix.yaooapatriarch.utils.SharedPreferencesUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.disposables.Disposable;

/**
 * 类描述：支付
 */
public class OnlinePayActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView tv_title;

    @BindView(R.id.tv_tip)
    TextView tv_tip;

    @BindView(R.id.tv_order_id)
    TextView tv_order_id;

    @BindView(R.id.tv_amount_payable)
    TextView tv_amount_payable;

    @BindView(R.id.select_weixin_cb)
    CheckBox select_weixin_cb;
    @BindView(R.id.select_ali_cb)
    CheckBox select_ali_cb;

    /**
     * Zero until createOrder succeeds; getOrderData and onClickCancleOrder treat zero as no order
     * yet.
     */
    private long order_id;
    /**
     * Zero means not chosen; initView sets WEIXIN_PAY, after which the checkbox listeners only
     * ever write ALI_PAY or WEIXIN_PAY, so it holds the last box that was checked.
     */
    private int pay_type = 0;//支付方式
    private String bill_id;
    /**
     * One request object is reused; weixinPay overwrites every field it sends before each call.
     */
    private PayReq req;
    private IWXAPI msgApi;
    private boolean isCanCancleOrder;//是否能取消订单
    /**
     * Holds the most recently created instance, assigned in onCreate.
     */
    public static OnlinePayActivity mOnlinePayActivity;
    /**
     * These are the codes sent as pay_type to ApiClient.pay and compared when the pay response
     * arrives.
     */
    public static final int ALI_PAY = 1;
    public static final int WEIXIN_PAY = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_pay);
        ButterKnife.bind(this);
        mOnlinePayActivity = this;
        // Created before any click so onClickConfirmPay can ask isWXAppInstalled; the app id is
        // registered later in weixinPay from the server's pay params.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        tv_title.setText("在线支付");
        bill_id = getIntent().getStringExtra("bill_id");
        req = new PayReq();
        // Order creation starts at once; the views are filled only when it returns.
        getBillData();
    }

    /**
     * Fills the screen from the created order and stores its id for the later pay and cancel
     * calls. The amount appears twice: as digits after ¥, and in brackets as returned by
     * NumberToCN.number2CNMontrayUnit.
     */
    private void initView(OrderJson data) {
        order_id = data.getOrderID();
        tv_tip.setText(data.getTips());
        tv_order_id.setText(data.getOrderNum());
        tv_amount_payable.setText("¥" + data.getPayMoney() + "(" + NumberToCN.number2CNMontrayUnit(data.getPayMoney()) + ")");
        // This runs before the listeners below are attached, so no listener fires here and
        // pay_type is set by hand on the next line.
        select_weixin_cb.setChecked(true);//默认选中微信支付
        pay_type = WEIXIN_PAY;//默认微信支付

        select_ali_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only a check reacts; unchecking the other box from here fires that box's
                // listener with false, which does nothing, so the two listeners cannot loop.
                if (b) {
                    select_weixin_cb.setChecked(false);
                    pay_type = ALI_PAY;//支付宝支付
                }
            }
        });

        select_weixin_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    select_ali_cb.setChecked(false);
                    pay_type = WEIXIN_PAY;//微信支付
                }
            }
        });
    }

    /**
     * 获取账单数据（用于显示付款信息）
     */
    private void getBillData() {
        // With no bill_id extra nothing is requested, order_id stays zero, and pay and cancel do
        // nothing.
        if (bill_id != null) {
            showProgressingDialog(false, "正在获取账单数据");
            Disposable disposable = ApiClient.createOrder(bill_id, new ApiClient.Callback<OrderJson>() {
                @Override
                public void onSuccess(OrderJson data) {
                    dismissProgressingDialog();
                    initView(data);
                    // Only a created order is cancelled on leaving; on error the flag is false.
                    isCanCancleOrder = true;
                }

                @Override
                public void onError(String message, int errorCode, Throwable throwable) {
                    dismissProgressingDialog();
                    showToast(message);
                    isCanCancleOrder = false;
                }
            });
            disposableList.add(disposable);
        }
    }

    /**
     * 获取支付信息
     */
    private void getOrderData() {
        // Needs both an order from createOrder and a chosen method.
        if (order_id != 0 && pay_type != 0) {
            showProgressingDialog(false, "正在请求支付");
            Disposable disposable = ApiClient.pay(order_id, pay_type, new ApiClient.Callback<PayJson>() {
                @Override
                public void onSuccess(PayJson data) {
                    dismissProgressingDialog();
                    // Branches on pay_type as it is when the response arrives.
                    if (pay_type == WEIXIN_PAY) {
                        weixinPay(data);
                    } else if (pay_type == ALI_PAY) {
                        aliPay(data);
                    }
                }

                @Override
                public void onError(String message, int errorCode, Throwable throwable) {
                    dismissProgressingDialog();
                    showToast(message);
                }
            });
            disposableList.add(disposable);
        }
    }

    /**
     * 取消订单
     */
    private void cancleOrder(String order_id) {
        // Callers pass the long id as text, e.g. 42 becomes "42".
        if (order_id != null) {
            showProgressingDialog(false, "正在取消订单");
            Disposable disposable = ApiClient.cancelOrder(order_id, new ApiClient.Callback<StatusWithTsJson>() {
                @Override
                public void onSuccess(StatusWithTsJson data) {
                    dismissProgressingDialog();
                    // The screen closes after a confirmed cancel; on error only a toast is shown.
                    finish();
                }

                @Override
                public void onError(String message, int errorCode, Throwable throwable) {
                    dismissProgressingDialog();
                    showToast(message);
                }
            });
            disposableList.add(disposable);
        }
    }

    /**
     * 微信支付
     */
    private void weixinPay(PayJson data) {
        PayJson.PrepayParamsBean prepayParams = data.getPrepayParams();
        req.appId = prepayParams.getAppID();
        req.partnerId = prepayParams.getPartnerID();
        req.prepayId = prepayParams.getPrepayID();
        req.packageValue = prepayParams.getYxyPackage();
        req.nonceStr = prepayParams.getNonceStr();
        // PayReq takes the timestamp as text, so the number is joined to an empty string.
        req.timeStamp = prepayParams.getTimestamp() + "";
        req.sign = prepayParams.getSign();
        // Saved before switching to WeChat so a later screen can read the order back;
        // PayedBillListActivity.checkOrderIsFinish reads it with getCurrentOrderID.
        SharedPreferencesUtils.saveCurrentBillID(getContext(), bill_id);
        SharedPreferencesUtils.saveCurrentOrderID(getContext(), order_id + "");
        // Registers the app id from the server's response before sending the request that carries
        // it.
        msgApi.registerApp(prepayParams.getAppID());
        msgApi.sendReq(req);
    }

    /**
     * 支付宝支付
     */
    private void aliPay(PayJson data) {
    }

    @OnClick(R.id.ll_weixin_pay)
    public void onClickWeixinPay() {
        // Tapping the row toggles its box; a check then reaches the listener set in initView.
        select_weixin_cb.setChecked(!select_weixin_cb.isChecked());
    }

    @OnClick(R.id.ll_ali_pay)
    public void onClickAliPay() {
        select_ali_cb.setChecked(!select_ali_cb.isChecked());
    }

    /**
     * 确定支付
     */
    @OnClick(R.id.btn_confirm_pay)
    public void onClickConfirmPay() {
        // A WeChat choice is refused when the WeChat app is missing, before any server call.
        if (select_weixin_cb.isChecked() || select_ali_cb.isChecked()) {
            if (select_weixin_cb.isChecked() && !msgApi.isWXAppInstalled()) {//用户已选择微信 并且没有安装
                showToast("请先安装微信!");
                return;
            }
            getOrderData();
        } else {
            showToast("请选择支付方式");
        }
    }

    /**
     * 取消订单
     */
    @OnClick(R.id.btn_cancle_order)
    public void onClickCancleOrder() {
        // Before a bill has loaded there is no order to cancel.
        if (order_id != 0) cancleOrder(order_id + "");
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        // The cancel request is sent and the screen finishes at once, without waiting for the
        // reply.
        if (isCanCancleOrder) {
            cancleOrder(order_id + "");
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isCanCancleOrder) {
                cancleOrder(order_id + "");
            }
            finish();
            // Returning true consumes the back key so the default back handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
