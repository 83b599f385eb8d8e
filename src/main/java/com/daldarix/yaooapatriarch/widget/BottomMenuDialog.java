/*
 * Shows a full-width, title-less menu pinned to the bottom of the window, built from the layout
 * given at construction. Listeners set before the dialog is first shown are attached in onCreate,
 * and the cancel button always dismisses the dialog.
 */
package com.daldarix.yaooapatriarch.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.daldarix.yaooapatriarch.R;

/**
 * Menu at the bottom of the screen: "拍照" (confirm), "从相册选择" (middle) and "取消", which
 * closes it. The caller's listeners close it themselves.
 */
public class BottomMenuDialog extends Dialog {

    private final int layoutId;
    private View.OnClickListener confirmListener;
    private View.OnClickListener middleListener;

    public BottomMenuDialog(Context context) {
        this(context, R.layout.bottom_menu_dialog);
    }

    /**
     * Subclasses pass their own layout, which must contain bottom_menu_confirm and
     * bottom_menu_cancel; bottom_menu_middle may be absent.
     */
    protected BottomMenuDialog(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        Window window = getWindow();
        // A transparent window background lets only the layout's own background show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Listeners are read only here, when the dialog is first created, so setters called after
        // the first show do not reach the buttons.
        findViewById(R.id.bottom_menu_confirm).setOnClickListener(confirmListener);
        View middle = findViewById(R.id.bottom_menu_middle);
        if (middle != null) {
            middle.setOnClickListener(middleListener);
        }
        findViewById(R.id.bottom_menu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public void setMiddleListener(View.OnClickListener listener) {
        middleListener = listener;
    }
}
