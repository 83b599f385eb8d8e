/*
 * Inflates the update dialog layout, fills in its title, message and two button labels, and routes
 * each button's clicks to the matching DialogCallBack method.
 */
package com.daldarix.yaooapatriarch.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.daldarix.yaooapatriarch.R;

/**
 * Content view of the "new version" dialog.
 */
public class VersionUpdateUtil {

    /**
     * Each method receives the button view that was tapped.
     */
    public interface DialogCallBack {
        void onClickSure(View view);

        void onClickCancle(View view);
    }

    private VersionUpdateUtil() {
    }

    /**
     * The view shows title and message with two buttons that call callBack; the caller puts it
     * in its dialog and dismisses that itself.
     */
    public static View getUpdateDialog(Context context, String title, String message, String sureText, String cancelText,
                                       final DialogCallBack callBack) {
        // Inflated with no parent, so the root element's layout_ attributes take effect only once
        // the caller adds the view to a container such as a dialog.
        View view = LayoutInflater.from(context).inflate(R.layout.version_update_util_dialog, null);
        ((TextView) view.findViewById(R.id.version_update_title)).setText(title);
        ((TextView) view.findViewById(R.id.version_update_message)).setText(message);
        TextView sure = (TextView) view.findViewById(R.id.version_update_sure);
        TextView cancel = (TextView) view.findViewById(R.id.version_update_cancel);
        sure.setText(sureText);
        cancel.setText(cancelText);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callBack is first used here, at tap time, so a null one fails on the first tap
                // rather than when the view is built.
                callBack.onClickSure(v);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onClickCancle(v);
            }
        });
        return view;
    }
}
