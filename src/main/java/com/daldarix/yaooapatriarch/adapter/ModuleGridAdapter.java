/*
 * Supplies grid cells for a list of modules through BaseAdapter, each with an icon, a name, a
 * description and a badge view. getView reuses recycled cells by storing a ModuleViewHolder in the
 * view's tag. setSelected records one position and an unread flag, then redraws every cell. The
 * badge background is drawn only on the cell whose position equals that selection, and only while
 * the flag is true.
 */
package com.daldarix.yaooapatriarch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.bean.student.IModule;
import com.daldarix.yaooapatriarch.utils.LoadPictureUtil;

import java.util.List;

public class ModuleGridAdapter extends BaseAdapter {
    private Context context;
    private List<IModule> modules;
    private LayoutInflater inflater;
    /**
     * Defaults to 0. It has no visible effect until setSelected passes hasUnread as true, because
     * getView needs both conditions before drawing the badge.
     */
    private int selectedPosition;// 选中的位置
    private boolean hasUnread = false; // 是否有未读消息

    public ModuleGridAdapter(Context context, List<IModule> modules) {
        this.context = context;
        this.modules = modules;
        inflater = LayoutInflater.from(this.context);
    }

    public int getCount() {
        return this.modules.size();
    }

    /**
     * Returns the IModule itself, typed as Object.
     */
    public Object getItem(int position) {
        return this.modules.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Both values are replaced together, and notifyDataSetChanged makes the grid rebuild every
     * cell. The badge therefore leaves the previously selected cell and appears on the new one.
     */
    public void setSelected(int position, boolean hasUnread) {
        this.selectedPosition = position;
        this.hasUnread = hasUnread;
        notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ModuleViewHolder viewHolder;
        // A fresh cell looks up its four child views once and stores them as the view's tag.
        // Recycled cells read them back instead of searching the layout again.
        if (convertView == null) {
            // 获得容器
            convertView = inflater.inflate(R.layout.item_grid_view, null);
            viewHolder = new ModuleViewHolder((ImageView) convertView.findViewById(R.id.grid_icon),
                    (TextView) convertView.findViewById(R.id.grid_name), (TextView) convertView.findViewById(R.id.grid_dec), (TextView) convertView.findViewById(R.id.tv_new));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ModuleViewHolder) convertView.getTag();
        }
        IModule module = modules.get(position);
        viewHolder.nameView.setText(module.getModuleName());
        ImageLoader.getInstance().displayImage(module.getModuleImg(), viewHolder.iconView, LoadPictureUtil.getNoRoundRadisOptions());
        viewHolder.descView.setText(module.getText());
        if (selectedPosition == position && hasUnread) {
            viewHolder.badgeView.setBackgroundResource(R.drawable.unread_message_count_bg_red);
        } else {
            // 0xFFFFFF has a zero alpha byte, so as a colour int it is fully transparent.
            // Unselected cells therefore show no badge background.
            viewHolder.badgeView.setBackgroundColor(0xFFFFFF);
        }
        return convertView;
    }

    class ModuleViewHolder {
        protected ImageView iconView;
        protected TextView nameView;
        protected TextView descView;
        protected TextView badgeView;

        public ModuleViewHolder(ImageView icon, TextView name, TextView desc, TextView badge) {
            this.nameView = name;
            this.iconView = icon;
            this.descView = desc;
            this.badgeView = badge;
        }
    }
}
