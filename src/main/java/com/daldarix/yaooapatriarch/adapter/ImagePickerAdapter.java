/*
 * Fills a grid with the picked photo paths plus one trailing add-picture cell, so the grid always
 * has one cell more than there are paths. Paths come from setItems, which replaces the list and
 * also passes it to the GridViewAdapter base through addItem, or from addItems, which appends
 * them. Each photo cell's delete button removes its path and refreshes the grid. It then reports
 * the removed index, and also an empty list once nothing is left, to OnImageActionListener. A cell
 * whose position equals the base class's hidePosition is drawn invisible.
 */
package com.daldarix.yaooapatriarch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.utils.LoadPictureUtil;
import com.daldarix.yaooapatriarch.widget.GridViewAdapter;

import java.util.ArrayList;

/**
 * Description: 照片选择器Adapter
 */
public class ImagePickerAdapter extends GridViewAdapter {

    private LayoutInflater inflater;
    private OnImageActionListener listener;
    private Context context;
    /**
     * Stays null until setItems or addItems runs; getCount treats null as zero photos.
     */
    private ArrayList<String> items = null;

    /**
     * 获取列表数据
     */
    @Override
    public Object getItem(int position) {
        // Returns the stored path string through getPath, not a wrapper object.
        return getPath(position);
    }

    /**
     * 创建新的适配器
     *
     * @param context 当前Activity的上下文
     */
    public ImagePickerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setListener(OnImageActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The extra cell is the add button. Example: 3 paths give 4 cells, with indices 0 to 2 as
        // photos and 3 as the add cell; a null list gives only the add cell.
        return (items == null ? 0 : items.size()) + 1;
    }


    public String getPath(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItems(ArrayList<String> items) {
        // clear() acts on the old list object itself, so any other holder of that same list also
        // sees it emptied.
        if (this.items != null) {
            this.items.clear();
            this.items = null;
        }
        this.items = items;
        super.addItem(this.items);
        notifyDataSetChanged();
    }

    /**
     * A null argument is ignored; otherwise the paths are appended, and the list is created on
     * first use. Unlike setItems, this does not call super.addItem.
     */
    public void addItems(ArrayList<String> items) {
        if (items != null) {
            if (this.items == null) {
                this.items = new ArrayList<String>();
            }
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item_pic, null);
        }

        ImageView imageView = (ImageView) convertView.findViewById(R.id.img_pic);
        ImageView delView = (ImageView) convertView.findViewById(R.id.btn_clear);
        delView.setVisibility(View.VISIBLE);

        // A photo cell needs a list and a position before its last index; otherwise the cell
        // becomes the add cell.
        if (items != null && position != items.size()) {

            delView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The grid is refreshed before the callbacks run, and onPicRemoved receives
                    // the index that was just removed.
                    items.remove(position);
                    notifyDataSetChanged();

                    if (listener != null) {
                        listener.onPicRemoved(position);
                    }

                    if (items == null || items.size() == 0) {
                        if (listener != null) {
                            listener.onListEmpty();
                        }
                    }
                }
            });

            if (items.get(position).startsWith("file")) {
                ImageLoader.getInstance().displayImage(items.get(position), imageView, LoadPictureUtil.getNoRoundRadisOptions());
            } else if (items.get(position).startsWith("http")) {
                ImageLoader.getInstance().displayImage(items.get(position), imageView, LoadPictureUtil.getNoRoundRadisOptions());
            } else {
                ImageLoader.getInstance().displayImage("file:/" + items.get(position), imageView, LoadPictureUtil.getNoRoundRadisOptions());
            }

        } else {
            delView.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.ic_add_pic, imageView, LoadPictureUtil.getNoRoundRadisOptions());
        }

        // hidePosition comes from the GridViewAdapter base. That cell becomes INVISIBLE, keeping
        // its space in the grid, and every other cell is reset to VISIBLE because convertView may
        // be a reused view.
        if (position == hidePosition) {
            convertView.setVisibility(View.INVISIBLE);
        } else {
            convertView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public void clear() {
        // Empties the list in place, so the grid falls back to the add cell alone.
        items.clear();
        notifyDataSetChanged();
    }

    public interface OnImageActionListener {
        void onPicRemoved(int index);

        void onListEmpty();
    }


}
