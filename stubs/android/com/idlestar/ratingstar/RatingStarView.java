// Stand-in for RatingStarView of the AndroidRatingStar library (com.idlestar.ratingstar): a row of
// five stars whose rating the user sets by touching or dragging over them, read with getRating().
package com.idlestar.ratingstar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RatingStarView extends View {
    private static final int STARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rating;

    /**
     * Here the layout attributes go only to View, so star count and colours stay fixed, while the
     * library reads them from its own attributes.
     */
    public RatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whole stars from 0 to 5. */
    public float getRating() {
        return rating;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float width = getWidth() / (float) STARS;
        rating = Math.max(0, Math.min(STARS, (float) Math.ceil(event.getX() / width)));
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() / (float) STARS;
        float radius = Math.min(width, getHeight()) / 2 * 0.9f;
        for (int i = 0; i < STARS; i++) {
            paint.setColor(i < rating ? Color.rgb(255, 170, 0) : Color.LTGRAY);
            canvas.drawPath(star(width * i + width / 2, getHeight() / 2f, radius), paint);
        }
    }

    private static Path star(float cx, float cy, float radius) {
        Path path = new Path();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? radius : radius * 0.4f;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }
}
