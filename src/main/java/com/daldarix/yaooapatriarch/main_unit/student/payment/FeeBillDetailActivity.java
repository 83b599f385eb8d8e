/*
 * Shows one student fee bill and lets the user pay or refuse it; the bill is loaded by order ID or
 * by bill ID, whichever extra the launching intent carries. onCreate reads the extras and picks
 * one of two fetch methods, and each fetch passes the server response to initView, which fills the
 * header, item rows, totals and payment records. Together, bill_type and order_id decide whether
 * the screen is drawn as settled or as awaiting payment. Refusing goes through a reason dialog and
 * rejectBill, while paying hands bill_id to OnlinePayActivity.
 */
package com.daldarix.yaooapatriarch.main_unit.student.payment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;
import com.daldarix.yaooapatriarch.bean.student.FeeBillDetialJson;
import com.daldarix.yaooapatriarch.event.PayStatusChangeEvent;
import com.daldarix.yaooapatriarch.utils.NumberToCN;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class FeeBillDetailActivity extends BaseActivity {


	@BindView(R.id.header_title)
	TextView tv_title;
	@BindView(R.id.tv_school_name)
	TextView tv_school_name;
	@BindView(R.id.tv_bill_title ) TextView tv_bill_title;
	@BindView(R.id.tv_order_id) TextView tv_order_id;
	@BindView(R.id.tv_bill_name) TextView tv_bill_name;
	@BindView(R.id.tv_bill_time) TextView tv_bill_time;
	@BindView(R.id.tv_pay_student_name) TextView tv_pay_student_name;
	@BindView(R.id.ll_bill_item) LinearLayout ll_bill_item;
	@BindView(R.id.tv_total) TextView tv_total;


	@BindView(R.id.btn_pay) TextView btn_pay;

	@BindView(R.id.layout_pay_reocrd) LinearLayout layout_pay_reocrd;
	@BindView(R.id.ll_pay_reocrd) LinearLayout ll_pay_reocrd;
	@BindView(R.id.img_payed)ImageView img_payed;

	@BindView(R.id.ll_unpay)
	LinearLayout ll_unpay;

	@BindView(R.id.tv_unpay_total )TextView tv_unpay_total;

	@BindView(R.id.ll_order_content)
	LinearLayout ll_order_content;

	@BindView(R.id.img_order_protect) ImageView img_order_protect;


	@BindView(R.id.header_more)
	TextView header_more;

	//1：已交费  其他：未交费
	int bill_type;
	//非空：直接查询订单; 空：查询单据
	String order_id;
	String bill_id;

	/**
	 * Builds the intent for order mode; only order_id is set, so in onCreate bill_type falls back
	 * to 0 and bill_id stays null.
	 */
	public static Intent getCallingIntent(Context context , String order_id ){
		Intent intent = new Intent(context,FeeBillDetailActivity.class);
		intent.putExtra("order_id",order_id);
		return intent;
	}
	/**
	 * Builds the intent for bill mode; a bill_type of 1 shows the bill as paid, and any other
	 * value shows it as unpaid with the pay button.
	 */
	public static Intent getCallingIntent(Context context , String bill_id, int bill_type ){
		Intent intent = new Intent(context,FeeBillDetailActivity.class);
		intent.putExtra("bill_id",bill_id);
		intent.putExtra("bill_type",bill_type);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fee_bill_detail);
		ButterKnife.bind(this);

		this.order_id = getIntent().getStringExtra("order_id");
		this.bill_id = getIntent().getStringExtra("bill_id");
		// A missing bill_type extra reads as 0, which initView treats as unpaid.
		this.bill_type = getIntent().getIntExtra("bill_type",0);

		// order_id takes precedence, so if an intent carried both extras the bill-ID path would
		// not run. In order mode the content stays hidden behind the protect image until the order
		// fetch succeeds.
		if( this.order_id != null ){
			ll_order_content.setVisibility(View.GONE);
			img_order_protect.setVisibility(View.VISIBLE);
			fetchDataByOrderID();
		}else{
			ll_order_content.setVisibility(View.VISIBLE);
			img_order_protect.setVisibility(View.GONE);
			fetchDataByBillID();
		}


	}

	/**
	 * 根据账单ID获取账单数据
	 */
	private void fetchDataByBillID(){
		if( bill_id != null ){
			showProgressingDialog(false,"正在获取缴费单数据");
			Disposable d =  ApiClient.getFeeBillDetail(bill_id, new ApiClient.Callback<FeeBillDetialJson>() {
				@Override
				public void onSuccess(FeeBillDetialJson resp) {
					dismissProgressingDialog();
					initView(resp);
				}

				@Override
				public void onError(String msg, int type, Throwable t) {
					dismissProgressingDialog();
					showToast(msg);
				}
			});
			// Kept in the inherited disposableList along with the screen's other requests.
			disposableList.add(d);
		}
	}

	/**
	 * 　根据订单ID获取账单详情
	 */
	private void fetchDataByOrderID(){
		if( order_id != null ){
			showProgressingDialog(false,"正在获取缴费单数据");
			Disposable d =  ApiClient.getFeeBill(order_id, new ApiClient.Callback<FeeBillDetialJson>() {
				@Override
				public void onSuccess(FeeBillDetialJson resp) {
					dismissProgressingDialog();

					// Content is shown only on success; on error the protect image stays visible,
					// and tapping it calls this method again through onClickOrderProtect.
					ll_order_content.setVisibility(View.VISIBLE);
					img_order_protect.setVisibility(View.GONE);
					initView(resp);
				}

				@Override
				public void onError(String msg, int type, Throwable t) {
					dismissProgressingDialog();

					ll_order_content.setVisibility(View.GONE);
					img_order_protect.setVisibility(View.VISIBLE);
				}
			});
			disposableList.add(d);
		}

	}

	/**
	 * Can run more than once, for example after a retry from the protect image, so both row
	 * containers are cleared before rows are added.
	 */
	private void initView(FeeBillDetialJson bean){

		// Order mode always shows a paid bill, whatever bill_type is; the same test below hides
		// the pay controls.
		if(  bill_type==1 || order_id != null ){
			tv_title.setText("缴费单");
			img_payed.setVisibility(View.VISIBLE);
		}else{
			tv_title.setText("学生缴费");
			img_payed.setVisibility(View.GONE);
		}

		FeeBillDetialJson.DetailBean detailBean = bean.getDetail();

		tv_school_name.setText(detailBean.getCampusName());
		tv_bill_title.setText(detailBean.getTitle());
		tv_order_id.setText(detailBean.getOrderNum());
		tv_bill_name.setText(detailBean.getBillName());
		tv_bill_time.setText(detailBean.getCreateTime());
		tv_pay_student_name.setText(detailBean.getStudentInfo());

		// Clearing first stops repeated loads from stacking duplicate item rows.
		ll_bill_item.removeAllViews();
		for( int i=0; i< detailBean.getBillItem().size(); i++ ){
			FeeBillDetialJson.DetailBean.BillItemBean item = detailBean.getBillItem().get(i);
			ll_bill_item.addView( getBillItemView(item));
		}
		// Shows the amount twice: a total of 100 becomes "¥100(" plus
		// NumberToCN.number2CNMontrayUnit(100) plus ")".
		tv_total.setText("¥" +detailBean.getTotalMoney()+"("+ NumberToCN.number2CNMontrayUnit(detailBean.getTotalMoney()) + ")" );

		if(  bill_type==1 || order_id != null ){
			btn_pay.setVisibility(View.GONE);
			ll_unpay.setVisibility(View.GONE);
		}else{
			btn_pay.setVisibility(View.VISIBLE);
			ll_unpay.setVisibility(View.VISIBLE);
			// Only unpaid bills show the outstanding amount, formatted the same way as the total.
			tv_unpay_total.setText("¥" +detailBean.getUnpayMoney() +"("+  NumberToCN.number2CNMontrayUnit( detailBean.getUnpayMoney()) + ")" );
		}

		// A null or empty record list hides the whole payment-record section rather than showing
		// an empty header.
		if( detailBean.getPayRecord() == null || detailBean.getPayRecord().size()==0 ){
			layout_pay_reocrd.setVisibility(View.GONE);
		}else{
			layout_pay_reocrd.setVisibility(View.VISIBLE);
			ll_pay_reocrd.removeAllViews();
			for( int i=0; i< detailBean.getPayRecord().size(); i++){
				FeeBillDetialJson.DetailBean.PayRecordBean item = detailBean.getPayRecord().get(i);
				ll_pay_reocrd.addView(getPayRecordView(item));
			}
		}

	}

	/**
	 * Passing the container with attachToRoot false gives the row the container's layout params
	 * without attaching it, so the caller adds it itself.
	 */
	private View getBillItemView( FeeBillDetialJson.DetailBean.BillItemBean bean ){
		View view= LayoutInflater.from(getContext()).inflate( R.layout.item_key_value , ll_bill_item,false);
		TextView tv_key = (TextView)view.findViewById(R.id.tv_key);
		TextView tv_value = (TextView)view.findViewById(R.id.tv_value);
		tv_key.setText(bean.getName());
		tv_value.setText("¥" +bean.getValue()+"" );
		return view;
	}
	/**
	 * Uses the same row layout as getBillItemView, keyed by payment time with the paid amount as
	 * the value.
	 */
	private View getPayRecordView( FeeBillDetialJson.DetailBean.PayRecordBean bean ){
		View view= LayoutInflater.from(getContext()).inflate( R.layout.item_key_value , ll_pay_reocrd,false);
		TextView tv_key = (TextView)view.findViewById(R.id.tv_key);
		TextView tv_value = (TextView)view.findViewById(R.id.tv_value);
		tv_key.setText(bean.getPayedTime());
		tv_value.setText("¥" +bean.getPayedMoney()+"" );
		return view;
	}

	/**
	 * Labels for the refusal dialog; the chosen label itself is sent as the reason text.
	 */
	private String[] rejectReasonsArrary = {"我不需要","缴费单信息有误","其他"};
	@OnClick(R.id.header_more)
	public void onClickHeaderMore(){
		AlertDialog dialog = new AlertDialog.Builder( getContext())
				.setTitle("不支付的原因")
				.setItems(rejectReasonsArrary, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// which is the index of the tapped row, so it maps directly into
						// rejectReasonsArrary.
						rejectPay(rejectReasonsArrary[which]);
					}
				})
				.create();
		dialog.show();
	}

	private void rejectPay(String reason){
		// Empty reasons are not sent; all three dialog entries are non-empty, so picks from the
		// dialog pass this check.
		if( ! TextUtils.isEmpty(reason) ){
			showProgressingDialog(false,"正在获取数据");
			// The rejection is sent by bill_id. On success, PayStatusChangeEvent is posted before
			// finish() closes the screen.
			Disposable d = ApiClient.rejectBill(bill_id, reason, new ApiClient.Callback<StatusWithTsJson>() {
				@Override
				public void onSuccess(StatusWithTsJson resp) {
					dismissProgressingDialog();
					showToast("拒绝支付成功");
					EventBus.getDefault().post(new PayStatusChangeEvent());
					finish();
				}

				@Override
				public void onError(String msg, int type, Throwable t) {
					dismissProgressingDialog();
					showToast(msg);
				}
			});
			disposableList.add(d);
		}
	}

	/**
	 * Retry entry point for order mode, since the protect image is visible only while the order
	 * content is hidden.
	 */
	@OnClick(R.id.img_order_protect)
	public void onClickOrderProtect(){
		fetchDataByOrderID();
	}

	@OnClick(R.id.btn_pay)
	public void onClickPay(){
		// The pay button is visible only in bill mode with a bill_type other than 1, where bill_id
		// came from the intent.
		Intent intent =  new Intent(getContext(),OnlinePayActivity.class);
		intent.putExtra("bill_id",bill_id);
		startActivity( intent );
	}

	@OnClick(R.id.header_back)
	public void onClickHeaderBack(){
		finish();
	}


}
