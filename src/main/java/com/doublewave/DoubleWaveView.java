/*
 * Draws two sine strokes across the view's vertical middle and animates them: onDraw draws both
 * with one paint, moves each phase on by its own speed modulo 1, then asks for the next animation
 * frame, so the view keeps redrawing itself. drawWave rebuilds the one shared Path for each wave.
 */
package com.doublewave;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.tornetia.app.R;

/**
 * Two sine waves across the view that drift at their own speeds, the second one fainter.
 * Attributes: waveColor, waveHeight (the amplitude), peakValue (crests across the width),
 * speedOne and speedTwo (the share of a wavelength each wave moves per frame).
 */
public class DoubleWaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float peakValue;
    private final float speedOne;
    private final float speedTwo;
    private final float waveHeight;
    private final int waveColor;
    private float phaseOne;
    private float phaseTwo;

    public DoubleWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DoubleWaveView);
        peakValue = a.getFloat(R.styleable.DoubleWaveView_peakValue, 2f);
        speedOne = a.getFloat(R.styleable.DoubleWaveView_speedOne, 0.02f);
        speedTwo = a.getFloat(R.styleable.DoubleWaveView_speedTwo, 0.03f);
        waveColor = a.getColor(R.styleable.DoubleWaveView_waveColor, getResources().getColor(R.color.colorBlue));
        // The default is 12 dp turned into pixels by the screen density; a value from XML comes
        // back already in pixels.
        waveHeight = a.getDimension(R.styleable.DoubleWaveView_waveHeight, 12 * getResources().getDisplayMetrics().density);
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // setColor also sets alpha, which undoes the 110 left on the paint by the second wave of
        // the previous frame.
        paint.setColor(waveColor);
        drawWave(canvas, phaseOne);
        paint.setAlpha(110);
        drawWave(canvas, phaseTwo);
        // Modulo 1 wraps the phase, so it never grows without bound; with the default 0.02 a wave
        // shifts one full wavelength every 50 frames.
        phaseOne = (phaseOne + speedOne) % 1f;
        phaseTwo = (phaseTwo + speedTwo) % 1f;
        postInvalidateOnAnimation();
    }

    private void drawWave(Canvas canvas, float phase) {
        int width = getWidth();
        float middle = getHeight() / 2f;
        // The Path is shared by both waves, so without this reset the second draw would repeat the
        // first wave's segments.
        path.reset();
        for (int x = 0; x <= width; x += 4) {
            // Example: width 400, peakValue 2, phase 0: x=50 gives a quarter cycle, sine 1, so y
            // lies waveHeight below the middle; x=100 is back on the middle.
            float y = middle + waveHeight * (float) Math.sin(2 * Math.PI * (peakValue * x / width + phase));
            if (x == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, paint);
    }
}
