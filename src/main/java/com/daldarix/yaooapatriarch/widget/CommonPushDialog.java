/*
 * Shows a centered dialog with a title, a message, a confirm button and an optional cancel button,
 * and reports button clicks to a caller-supplied callback. The constructors only store the texts,
 * the flag and the callback. onCreate later inflates the layout, fills the views from those fields
 * and wires the listeners, so the values must be in place before the dialog is first shown. Each
 * button calls its callback method and then dismisses the dialog.
 */
package com.daldarix.yaooapatriarch.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.daldarix.yaooapatriarch.R;

public class CommonPushDialog extends AlertDialog {
    TextView mTvSure;
    TextView mTvCancel;
    TextView mTvContent;
    TextView mTvTitle;
    TextView mTvDivider;

    String title;
    String content;
    String sureText;
    /**
     * When false, onCreate hides both the cancel button and its divider, so only the sure button
     * remains.
     */
    boolean isNeedCancleButton;
    private DialogCallBack callBack;
    /**
     * Exactly one of these methods runs per button click, before the dialog is dismissed.
     */
    public interface DialogCallBack {
        void onClickSure(View view);
        void onClickCancle(View view);
    }

    /**
     * sureText becomes the sure button's label. callBack must be non-null, because both buttons
     * call it.
     */
    public CommonPushDialog(final Context context, String title, String content, String sureText, final boolean isNeedCancleButton, final DialogCallBack callBack) {
        super(context);
        this.callBack = callBack;
        this.title = title;
        this.content = content;
        this.sureText = sureText;
        this.isNeedCancleButton = isNeedCancleButton;

    }

    /**
     * themeResId is handed to AlertDialog to style the dialog; the other arguments are stored as
     * in the first constructor.
     */
    public CommonPushDialog(@NonNull Context context, int themeResId,  String title, String content, String sureText, boolean isNeedCancleButton, DialogCallBack callBack) {
        super(context, themeResId);
        this.callBack = callBack;
        this.title = title;
        this.content = content;
        this.sureText = sureText;
        this.isNeedCancleButton = isNeedCancleButton;
    }

    /**
     * cancelable and cancelListener go to AlertDialog; a back-press or outside-touch cancel
     * reaches cancelListener, not DialogCallBack, which only the buttons call.
     */
    public CommonPushDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener,  String title, String content, String sureText, boolean isNeedCancleButton, DialogCallBack callBack) {
        super(context, cancelable, cancelListener);
        this.callBack = callBack;
        this.title = title;
        this.content = content;
        this.sureText = sureText;
        this.isNeedCancleButton = isNeedCancleButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_popupwindow);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1.0f;

        window.setGravity(Gravity.CENTER);
        // The modified params only take effect once written back with setAttributes.
        window.setAttributes(params);
        // Sizes the window to the inflated layout in both directions instead of the dialog's
        // default size.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mTvSure = (TextView)findViewById(R.id.tv_sure);
        mTvCancel = (TextView)findViewById(R.id.tv_cancel);
        mTvContent = (TextView)findViewById(R.id.tv_content);
        mTvTitle = (TextView)findViewById(R.id.tv_title);
        mTvDivider = (TextView)findViewById(R.id.textView10);
        mTvTitle.setText(title);
        mTvContent.setText(content);
        mTvSure.setText(sureText);
        // GONE rather than INVISIBLE removes the space too, so the sure button can take the freed
        // room.
        if (isNeedCancleButton) {
            mTvCancel.setVisibility(View.VISIBLE);
            mTvDivider.setVisibility(View.VISIBLE);
        } else {
            mTvCancel.setVisibility(View.GONE);
            mTvDivider.setVisibility(View.GONE);
        }

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs while the dialog is still showing; dismiss follows it.
                callBack.onClickCancle(v);
                dismiss();
            }
        });

        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onClickSure(v);
                dismiss();
            }
        });



    }
}
