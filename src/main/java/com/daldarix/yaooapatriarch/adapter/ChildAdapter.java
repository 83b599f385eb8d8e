/*
 * Shows a parent's children in a RecyclerView, one row per IChildren in the list given to the
 * constructor. onCreateViewHolder inflates the row layout, and onBindViewHolder passes the child
 * at that position to ChildViewHolder.bindItem. bindItem fills the avatar, sex icon, name and
 * school text, and wires click and long-click to the listener. The list is kept by reference, so
 * the caller edits it and notifies the adapter itself. A listener set with setListener reaches
 * only rows bound after that call.
 */
package com.daldarix.yaooapatriarch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.bean.impls.IChildren;
import com.daldarix.yaooapatriarch.utils.LoadPictureUtil;

import java.util.List;

public class ChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as given, not copied; getItemCount and onBindViewHolder read it live, so changes made
     * outside the adapter show up on the next notify.
     */
    List<IChildren> children;

    /**
     * Passed into every bindItem call rather than read by the holder, so a row picks up a new
     * listener only when it is bound again.
     */
    ItemClickListener<IChildren> listener;
    Context context;

    /**
     * 设置子项点击监听器
     */
    public void setListener(ItemClickListener<IChildren> listener) {
        this.listener = listener;
    }

    public ChildAdapter(List<IChildren> children) {
        this.children = children;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is replaced with the parent's context each time a row is created.
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_my_child, parent, false);
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ChildViewHolder) holder).bindItem(position, children.get(position), listener);
    }


    @Override
    public int getItemCount() {
        return children.size();
    }

    /**
     * Looks up the four child views once per inflated row, so rebinding a recycled row does no
     * view searches.
     */
    private static class ChildViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView iconView;
        ImageView sexView;
        TextView nameView;
        TextView schoolView;

        public ChildViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iconView = (ImageView) itemView.findViewById(R.id.iv_child_icon);
            sexView = (ImageView) itemView.findViewById(R.id.iv_child_sex);
            nameView = (TextView) itemView.findViewById(R.id.tv_child_name);
            schoolView = (TextView) itemView.findViewById(R.id.tv_school_name);
        }

        /**
         * The click closures capture position and child, so a click reports the values from the
         * most recent bind of this row. When listener is null, no handlers are attached here.
         */
        public void bindItem(final int position, final IChildren child, final ItemClickListener<IChildren> listener) {

            if (listener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v, position, child);
                    }
                });

                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        listener.onLongClick(v, position, child);
                        // Returning false leaves the long press unconsumed, so the view's normal
                        // click handling may still run when the press is released.
                        return false;
                    }
                });
            }

            // A null avatar clears the image a recycled row showed.
            ImageLoader.getInstance().displayImage(child.getChildAvatar(), iconView, LoadPictureUtil.getNoRoundRadisOptions());

            // 性别为 0=男  1=女
            if ("0".equals(child.getChildSex())) {
                sexView.setVisibility(View.VISIBLE);
                sexView.setImageResource(R.mipmap.ic_boy);
            } else if ("1".equals(child.getChildSex())) {
                sexView.setVisibility(View.VISIBLE);
                sexView.setImageResource(R.mipmap.ic_girl);
            } else {
                // Any other sex value, including null, hides the icon, because "0".equals and
                // "1".equals are both false for it.
                sexView.setVisibility(View.GONE);
            }

            nameView.setText(child.getChildName());

            // A state status of 0 shows the fixed "未绑定" label in place of a school; every other
            // value shows getSchoolName().
            if (child.getStateStatus() == 0) {
                schoolView.setText("未绑定");

            } else {
                schoolView.setText(child.getSchoolName());
            }
        }
    }
}
