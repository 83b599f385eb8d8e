/*
 * Draws a progress ring sized to the view: a full track circle first, then an arc for progress/max
 * starting at twelve o'clock. Each setter stores its value and calls invalidate so that onDraw
 * repaints.
 */
package com.daldarix.yaooapatriarch.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring: the track in the background colour, the part progress/max of it in the primary colour,
 * starting at the top and running clockwise.
 */
public class CircularProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int primaryColor = 0xFF18B6F9;
    private int ringBackgroundColor = 0xFFDDDDDD;
    private int max = 100;
    private int progress;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 dp converted to pixels, for example 8 px at density 2.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setPrimaryColor(int color) {
        primaryColor = color;
        invalidate();
    }

    /**
     * Colour of the ring's track, not of the view.
     */
    @Override
    public void setBackgroundColor(int color) {
        ringBackgroundColor = color;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so pulling the oval in by half the stroke width keeps
        // the ring from being clipped at the view's edges.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(ringBackgroundColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        // A max of 0 or less would divide by zero, so in that case only the track is drawn.
        if (max > 0) {
            paint.setColor(primaryColor);
            // Progress above max is capped: with max 100 and progress 25 the arc sweeps 90 degrees
            // from the top to three o'clock, and progress 150 sweeps the full 360.
            canvas.drawArc(oval, -90, 360f * Math.min(progress, max) / max, false, paint);
        }
    }
}
