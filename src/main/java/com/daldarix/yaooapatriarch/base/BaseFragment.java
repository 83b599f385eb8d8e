/*
 * Base fragment with the same helpers as the activity: a toast posted to the main thread, a
 * progress dialog created on first use, and permission requests reported through
 * BaseActivity.PermissionCallback. It also adds a findViewById that searches the fragment's own
 * inflated view. The dialog, toast and permission helpers take their context from getContext, so
 * they need the fragment to be attached.
 */
package com.daldarix.yaooapatriarch.base;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.daldarix.yaooapatriarch.utils.AndroidUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class BaseFragment extends Fragment {
    ProgressDialog mProgressDialog;

    public void showToast(final String msg) {
        // RxAndroid's main-thread scheduler lets any thread call this. Any exception while
        // building or showing the toast is ignored.
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                }
            }
        });

    }

    /**
     * Unlike the activity version, a true call applies the message and cancel flag and calls show
     * even when the dialog is already visible, so it can update the text.
     */
    public void showProgressingDialog(boolean isShow, boolean canCancel, String msg) {
        try {
            if (isShow == false && mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            } else if (isShow == true) {
                if (mProgressDialog == null) {
                    // Built once from the fragment's current context and reused on every later
                    // call.
                    mProgressDialog = AndroidUtil.initProgressDialog(getContext());
                }
                mProgressDialog.setMessage(msg);
                mProgressDialog.setCanceledOnTouchOutside(canCancel);
                mProgressDialog.show();
            }

        } catch (Exception ex) {

        }
    }

    public void dismissProgressingDialog() {
        try {
            showProgressingDialog(false, false, "");
        } catch (Exception ex) {
        }
    }


    public void showProgressingDialog(boolean canCancel, String msg) {
        showProgressingDialog(true, canCancel, msg);
    }


    /**
     * Uses the fragment's context for RxPermissions; the result arrives through the activity's
     * callback interface.
     */
    public void requestPermission(final String permission, final BaseActivity.PermissionCallback callback) {
        RxPermissions.getInstance(getContext())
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
     * Searches only this fragment's view tree. Returns null while getView has no view, for example
     * before the view is created.
     */
    public View findViewById(int id){
        View view = getView();
        return view==null?null:view.findViewById(id);
    }

}
