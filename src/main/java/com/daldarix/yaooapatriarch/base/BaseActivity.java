/*
 * Base activity with shared UI helpers: toasts, one reusable progress dialog that can be driven
 * from any thread, runtime permission requests that report a boolean callback, and analytics
 * session hooks on resume and pause. The dialog is created on first show and reused after that.
 * The OnMainThread variants post to the UI thread before they touch the dialog. Subclasses add
 * their RxJava subscriptions to disposableList, and onDestroy disposes any that are still active.
 */
package com.daldarix.yaooapatriarch.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.daldarix.yaooapatriarch.utils.AndroidUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BaseActivity extends AppCompatActivity {
    /**
     * Created on the first show and kept for the activity's life, so later shows only change its
     * message and cancel flag.
     */
    ProgressDialog mProgressDialog;

    /**
     * Subscriptions owned by the activity. This class never removes entries; onDestroy disposes
     * each one not yet disposed.
     */
    protected List<Disposable> disposableList = new ArrayList<>();

    /***
     * 显示Toast
     *
     * @param msg
     */
    public void showToast(final String msg) {
        // runOnUiThread lets background callers show a toast; a caller already on the UI thread
        // gets it at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the onPause call below so the analytics library can measure each visible
        // session of this activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Must run on the UI thread. isShow false dismisses a showing dialog. isShow true creates the
     * dialog if needed, applies msg and canCancel, and shows it, but only when it is not already
     * showing, so a second true call leaves the old message in place.
     */
    public void showProgressingDialog(boolean isShow, boolean canCancel, String msg) {
        // Any exception from creating, showing or dismissing is caught and dropped, so callers get
        // no failure signal.
        try {
            if (isShow == false && mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            } else if (isShow == true && !(mProgressDialog != null && isShow == true && mProgressDialog.isShowing())) {
                if (mProgressDialog == null) {
                    mProgressDialog = AndroidUtil.initProgressDialog(this);
                }
                mProgressDialog.setMessage(msg);
                mProgressDialog.setCanceledOnTouchOutside(canCancel);
                mProgressDialog.show();
            }
        } catch (Exception ex) {
        }
    }

    public void showProgressDialogOnMainThread(final boolean isShow, final boolean canCancel, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressingDialog(isShow, canCancel, msg);
            }
        });

    }

    public void dismissProgressDialogOnMainThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressingDialog();
            }
        });

    }


    public void dismissProgressingDialog() {
        try {
            // Only isShow false matters on this path; the message is never applied.
            showProgressingDialog(false, false, "正在获取天气");
        } catch (Exception ex) {
        }
    }

    public void showProgressingDialog(boolean canCancel, String msg) {
        showProgressingDialog(true, canCancel, msg);
    }

    /**
     * Receives one combined result from RxPermissions: true only when every requested permission
     * was granted.
     */
    public interface PermissionCallback {
        void onResult(boolean isGranted);
    }


    /**
     * The subscription is not added to disposableList, so onDestroy does not dispose it.
     */
    public void requestPermission(final String permission, final PermissionCallback callback) {
        RxPermissions.getInstance(this)
                .request(permission)
                .subscribe(new Consumer<Boolean>() {

                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        handleResult(aBoolean);
                    }

                    public void handleResult(Boolean aBoolean) throws Exception {
                        callback.onResult(aBoolean);
                    }
                });
    }

    /**
     * Same as the single-permission form but takes several permissions; the callback still gets
     * one combined result.
     */
    public void requestPermission(final PermissionCallback callback, String... permission) {
        RxPermissions.getInstance(this)
                .request(permission)
                .subscribe(new Consumer<Boolean>() {

                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        handleResult(aBoolean);
                    }

                    public void handleResult(Boolean aBoolean) throws Exception {
                        callback.onResult(aBoolean);
                    }
                });
    }

    /**
     * Returns the activity itself, so activities offer the same getContext call that fragments
     * have.
     */
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown and skips entries that are already disposed.
        Iterator iterator = disposableList.iterator();
        while (iterator.hasNext()) {
            Disposable disposable = (Disposable) iterator.next();
            if(!disposable.isDisposed()){
                disposable.dispose();
            }
        }
    }
}
