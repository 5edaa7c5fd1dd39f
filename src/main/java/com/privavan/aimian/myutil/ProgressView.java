/*
 * Draws a pill-shaped progress bar inside the view's padding. onDraw first fills a rounded
 * rectangle from the left in proportion to the progress, then strokes the outline over it in the
 * same colour. setProgress and setBorderColor store their value and call invalidate, so the bar
 * repaints on the next frame.
 */
package com.privavan.aimian.myutil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded progress bar: an outline in the border colour, filled in that colour from the left up
 * to the progress (0 to 100; values outside are clamped).
 */
public class ProgressView extends View {

    private int progress = 0;
    private int borderColor = Color.parseColor("#fa7f9a");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgress(int progress) {
        // Clamped on the way in: 150 is stored as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The outline is about 1 dp thick and never less than 1 px.
        float stroke = Math.max(1f, getResources().getDisplayMetrics().density);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn while there is no room inside the padding, such as before layout.
        if (width <= 0 || height <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // A radius of half the height makes both ends full semicircles.
        float radius = height / 2f;

        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.FILL);
        float fill = width * progress / 100f;
        if (fill > 0) {
            // The fill is never narrower than the height, so a small progress still shows a round
            // cap. On a bar 200 px wide and 20 px high, 3% works out to 6 px but is drawn 20 px
            // wide.
            rect.set(left, top, left + Math.max(fill, height), top + height);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        // Inset by half the stroke width so the whole outline stays inside the view.
        rect.set(left + stroke / 2, top + stroke / 2, left + width - stroke / 2, top + height - stroke / 2);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
