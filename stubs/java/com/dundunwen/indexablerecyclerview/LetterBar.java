// Stand-in for com.dundunwen.indexablerecyclerview.LetterBar: a vertical strip of the letters # and A-Z.
// Touching a letter reports it with the list position of that letter's section header in the
// IndexableRecyclerView of the same screen (-1 and isVisibleInList false when the list has no such section).
package com.dundunwen.indexablerecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class LetterBar extends View {
    private static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public interface OnLetterSelectListener {
        void onLetterSelect(int position, String letter, boolean isVisibleInList);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterSelectListener listener;
    private int selected = -1;

    public LetterBar(Context context) {
        this(context, null);
    }

    public LetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setOnLetterSelectListener(OnLetterSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getHeight() / (float) LETTERS.length();
        for (int k = 0; k < LETTERS.length(); k++) {
            paint.setColor(k == selected ? 0xFF1E88E5 : 0xFF616161);
            canvas.drawText(LETTERS.substring(k, k + 1), getWidth() / 2f,
                    cell * k + (cell - paint.ascent() - paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int k = Math.max(0, Math.min(LETTERS.length() - 1, (int) (event.getY() * LETTERS.length() / getHeight())));
                if (k != selected) {
                    selected = k;
                    invalidate();
                    String letter = LETTERS.substring(k, k + 1);
                    IndexableRecyclerView list = findList(getRootView());
                    int position = list != null ? list.getSectionPosition(letter) : -1;
                    if (listener != null) {
                        listener.onLetterSelect(position, letter, position >= 0);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private static IndexableRecyclerView findList(View view) {
        if (view instanceof IndexableRecyclerView) {
            return (IndexableRecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                IndexableRecyclerView list = findList(((ViewGroup) view).getChildAt(k));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
