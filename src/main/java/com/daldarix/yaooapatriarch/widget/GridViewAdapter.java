/*
 * Base adapter for DragGridView that keeps items in mItems and a hidePosition the subclass can use
 * to hide the dragged cell; hideView, swapView, removeView and showHideView redraw through
 * notifyDataSetChanged.
 */
package com.daldarix.yaooapatriarch.widget;

import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class GridViewAdapter extends BaseAdapter
{
	public List<Object> mItems = new ArrayList<Object>();
	
	public int hidePosition = AdapterView.INVALID_POSITION;
	
	public void showHideView()
	{
		hidePosition = AdapterView.INVALID_POSITION;
		notifyDataSetChanged();
	}
	
	public void addItem(ArrayList<String> lstDatas)
	{
		mItems.clear();
        mItems.addAll(lstDatas);
	}
	
	public void removeView(int position)
	{
		mItems.remove(position);
		notifyDataSetChanged();
	}
	
	public void swapView(int draggedPos, int destPos)
	{
		// Moves the item at draggedPos to destPos. For 1 to 3 in [A,B,C,D,E], inserting at 4 and
		// then removing 1 gives [A,C,D,B,E]. Backward moves insert first and then remove the
		// shifted original at draggedPos+1.
		if(draggedPos<mItems.size()&&destPos<mItems.size())
		{
		// 从前向后拖动，其他item的position都-1
			if (draggedPos < destPos)
			{
				mItems.add(destPos + 1, getItem(draggedPos));
			mItems.remove(draggedPos);
			}
			else if (draggedPos > destPos)
			{
				mItems.add(destPos, getItem(draggedPos));
			mItems.remove(draggedPos + 1);
			}
		hidePosition = destPos;
		// 更新GridView
		notifyDataSetChanged();
		}
    }
	
	public void hideView(int pos)
	{
		hidePosition = pos;
		notifyDataSetChanged();
	}
}
