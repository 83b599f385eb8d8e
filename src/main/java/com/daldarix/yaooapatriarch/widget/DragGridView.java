/*
 * Grid view whose items can be reordered by long-press dragging. A long press renders the pressed
 * cell into a bitmap, shows it enlarged in a separate floating window through the WindowManager
 * and asks the adapter to hide that cell. Each move repositions the floating window; when the
 * finger enters another cell, the adapter swaps the items and the OnDragListener is told. Release
 * or cancel removes the window and unhides the cell. The adapter must be a GridViewAdapter, since
 * the code casts to it.
 */
package com.daldarix.yaooapatriarch.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

public class DragGridView extends GridView
{
	private static final String    LOG_TAG              = "DragGridView";

	/**
	 * Tag values kept on dragImageView to record whether it is currently added to the window
	 * manager, so removeView is only called on an attached view.
	 */
	private static final int       DRAG_IMG_NOT_SHOW    = 0;

	private static final int       DRAG_IMG_SHOW        = 1;

	private static final float     AMP_FACTOR           = 1.2f;

	private WindowManager.LayoutParams dragImageViewParams;

	private ImageView              dragImageView;

	private WindowManager          windowManager;

	/**
	 * Screen coordinates of the last ACTION_DOWN; the long-click listener uses them to place the
	 * floating image, since it receives no touch position itself.
	 */
	private int                    downRawX;

	private int                    downRawY;

	private boolean                isViewOnDrag         = false;

	/**
	 * Position the dragged item currently occupies; each swap moves it from here, and the field
	 * then follows it to the new cell.
	 */
	private int                    preDraggedOverPositon = AdapterView.INVALID_POSITION;

	OnDragListener onDragListener;

	// 当longClick时就弹出拖动的view
	private AdapterView.OnItemLongClickListener onLongClickListener = new AdapterView.OnItemLongClickListener()
	{
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id)
		{
			// The last adapter position never starts a drag.
			if (position != getAdapter().getCount() - 1)
			{
				preDraggedOverPositon = position;
				// Destroying the old cache first makes getDrawingCache render the view as it looks
				// now.
				view.destroyDrawingCache();
				view.setDrawingCacheEnabled(true);
				Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());

				dragImageViewParams.gravity = Gravity.TOP | Gravity.LEFT;
				/* 指定width和height */
				dragImageViewParams.width = (int) (bitmap.getWidth() * AMP_FACTOR);
				dragImageViewParams.height = (int) (bitmap.getHeight() * AMP_FACTOR);
				dragImageViewParams.x = downRawX - dragImageViewParams.width / 2;
				dragImageViewParams.y = downRawY - dragImageViewParams.height / 2;
				// Not focusable and not touchable, so touch events keep reaching this grid while
				// the window floats above it.
				dragImageViewParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
				dragImageViewParams.format = android.graphics.PixelFormat.TRANSLUCENT;
				dragImageViewParams.windowAnimations = 0;

				// Removes a floating image left from an earlier drag before it is added again.
				if ((Integer) dragImageView.getTag() == DRAG_IMG_SHOW)
				{
					windowManager.removeView(dragImageView);
					dragImageView.setTag(DRAG_IMG_NOT_SHOW);
				}
				dragImageView.setImageBitmap(bitmap);
				// 向手机窗口添加一个窗口,这样才能在窗口内进行移动
				windowManager.addView(dragImageView, dragImageViewParams);
				dragImageView.setTag(DRAG_IMG_SHOW);
				isViewOnDrag = true;
				// 拖动期间禁止父容器截取触摸事件，由GridView自己处理
				requestDisallowInterceptTouchEvent(true);
				((GridViewAdapter) getAdapter()).hideView(position);
			}
			return true;
		}
	};

	public interface OnDragListener
	{
		void onDrag(int positionFrom, int positionTo);
	}

	public DragGridView(Context context)
	{
		super(context);
		initView();
	}

	public DragGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	public DragGridView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView();
	}

	public void initView()
	{
		setOnItemLongClickListener(onLongClickListener);
		dragImageView = new ImageView(getContext());
		dragImageView.setTag(DRAG_IMG_NOT_SHOW);

		dragImageViewParams = new WindowManager.LayoutParams();
		/* 注意，此处WindowManager应该获得当前的WindowManager */
		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			downRawX = (int) ev.getRawX();
			downRawY = (int) ev.getRawY();
		}
		else if (ev.getAction() == MotionEvent.ACTION_MOVE && isViewOnDrag)
		{
			// Raw screen coordinates keep the floating window centered under the finger, while
			// pointToPosition below needs coordinates local to this view.
			dragImageViewParams.x = (int) (ev.getRawX() - dragImageView.getWidth() / 2);
			dragImageViewParams.y = (int) (ev.getRawY() - dragImageView.getHeight() / 2);
			windowManager.updateViewLayout(dragImageView, dragImageViewParams);
			int draggedOverPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
			// Outside any cell, or still over the same cell: no swap.
			if (draggedOverPosition == AdapterView.INVALID_POSITION || draggedOverPosition == preDraggedOverPositon)
			{
				return super.onTouchEvent(ev);
			}
			
			((GridViewAdapter) getAdapter()).swapView(preDraggedOverPositon, draggedOverPosition);
			if(this.onDragListener != null)
			{
				onDragListener.onDrag(preDraggedOverPositon, draggedOverPosition);
			}
			preDraggedOverPositon = draggedOverPosition;
			return super.onTouchEvent(ev);
		}
		else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)
		{
			// On release, unhide the dragged cell, take down the floating window and let parents
			// intercept touches again.
			if (isViewOnDrag)
			{
				((GridViewAdapter) getAdapter()).showHideView();
				if ((Integer) dragImageView.getTag() == DRAG_IMG_SHOW)
				{
					windowManager.removeView(dragImageView);
					dragImageView.setTag(DRAG_IMG_NOT_SHOW);
				}
				isViewOnDrag = false;
				requestDisallowInterceptTouchEvent(false);
			}
		}
		return super.onTouchEvent(ev);
	}
	
	public void setOnDragListener(OnDragListener onDragListener) {
		this.onDragListener = onDragListener;
	}
	
	public interface LastItemClickCallback{
		void onLastItemClick(View view,int position);
	}

}
