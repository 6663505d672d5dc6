/*
 * Rules the text by drawing before the text itself. For each laid-out line, getLineBounds fills
 * the reused mRect with the line's box and returns its baseline. A line is then stroked one pixel
 * below that baseline across the box's width.
 */
package com.alvezo.yiqu.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that rules a line under each line of its text.
 */
public class LinedEditText extends EditText {
    private final Rect mRect = new Rect();
    private final Paint mPaint = new Paint();

    public LinedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(0x800000FF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < getLineCount(); i++) {
            int baseline = getLineBounds(i, mRect);
            canvas.drawLine(mRect.left, baseline + 1, mRect.right, baseline + 1, mPaint);
        }
        super.onDraw(canvas);
    }
}
