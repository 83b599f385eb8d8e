package com.daldarix.yaooapatriarch.widget;

import android.content.Context;

import com.daldarix.yaooapatriarch.R;

/**
 * Bottom menu with "删除" (confirm) and "取消".
 */
public class DeleteChildBottomMenuDialog extends BottomMenuDialog {

    public DeleteChildBottomMenuDialog(Context context) {
        super(context, R.layout.delete_child_bottom_menu_dialog);
    }
}
