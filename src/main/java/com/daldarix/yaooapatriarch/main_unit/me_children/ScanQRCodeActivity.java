/*
 * Shows a camera preview that scans QR codes and opens QrResultActivity with each decoded string.
 * Scanning is set up in onResume and torn down in onPause. It therefore restarts each time the
 * screen returns to the foreground, and the camera is released whenever another screen covers it.
 */
package com.daldarix.yaooapatriarch.main_unit.me_children;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.base.BaseActivity;

/**
 * 我 页面的扫一扫
 */
public class ScanQRCodeActivity extends BaseActivity {
    private String TAG = "InviteParentActivity";
    @BindView(R.id.scan_qrcode_zxing_view)
    ZXingView mZxingView;

    @BindView(R.id.header_title)
    TextView tv_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode);
        ButterKnife.bind(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        initViews();
    }

    private void initViews() {
        tv_title.setText("扫一扫");
        // The delegate is set again on every resume. A successful scan passes the raw decoded text
        // on unchanged, and a failure to open the camera only shows a toast.
        mZxingView.setDelegate(new QRCodeView.Delegate() {
            @Override
            public void onScanQRCodeSuccess(String result) {
                    //跳到下一页
                startActivity(QrResultActivity.getCallingIntent(getContext(),result));
            }

            @Override
            public void onScanQRCodeOpenCameraError() {
                showToast("扫描二维码错误");
            }
        });

        mZxingView.startSpotAndShowRect();

    }
    @Override
    protected void onPause() {
        super.onPause();
        // This pairs with startSpotAndShowRect in onResume, so the camera is not held while
        // QrResultActivity is in front.
        mZxingView.stopCamera();
        mZxingView.stopSpot();
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

}
