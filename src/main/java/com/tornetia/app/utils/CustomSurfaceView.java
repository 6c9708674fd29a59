/*
 * Keeps an ordered list of drawn lines and placed texts over a background picture, and repaints
 * the whole surface from that list after every change. The picture loads on a worker thread and is
 * handed to the main thread before use. redraw only draws between surfaceCreated and
 * surfaceDestroyed. paint serves both the on-screen repaint and getBitmap, so the saved image
 * matches what is shown. In text mode a touch adds an empty Text and calls the listener; its words
 * appear once inputText is called.
 */
package com.tornetia.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * A drawing surface over a picture (a URL or a file path). In state 3 a drag draws a line; in
 * state 4 a touch starts a text at that point, whose words come from inputText. revocation takes
 * back the last line or text; getBitmap gives the picture with everything drawn on it.
 */
public class CustomSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    public interface SurfaceListener {
        void startDrawText();
    }

    private final Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint letters = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Each item is a Path (a line) or a Text. */
    private final List<Object> items = new ArrayList<>();
    private Bitmap picture;
    /**
     * onTouchEvent checks only for 4, so every other value behaves like 3 and draws lines.
     */
    private int state = 3;
    private SurfaceListener surfaceListener;
    /**
     * True only while the surface exists, so no canvas is locked before it is created or after it
     * is gone.
     */
    private boolean ready;

    private static class Text {
        float x;
        float y;
        String words = "";
    }

    /** The one caller passes false; nothing in the code tells what true would change. */
    public CustomSurfaceView(Context context, final String url, boolean unused) {
        super(context);
        getHolder().addCallback(this);
        pen.setColor(Color.RED);
        pen.setStyle(Paint.Style.STROKE);
        pen.setStrokeWidth(5);
        letters.setColor(Color.RED);
        letters.setTextSize(40);
        // Posting through a main-looper Handler sets picture on the UI thread, the same thread on
        // which touches change items and redraw runs.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // load returns null when decoding or reading fails; paint then skips the picture
                // and leaves the surface white.
                final Bitmap bitmap = load(url);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        picture = bitmap;
                        redraw();
                    }
                });
            }
        }).start();
    }

    private static Bitmap load(String url) {
        try {
            // Any string starting with "http", https included, is read from the network; anything
            // else is treated as a file path, and any exception ends in null.
            if (url != null && url.startsWith("http")) {
                try (InputStream in = new URL(url).openStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            return BitmapFactory.decodeFile(url);
        } catch (Exception e) {
            return null;
        }
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSurfaceListener(SurfaceListener surfaceListener) {
        this.surfaceListener = surfaceListener;
    }

    /** Sets the words of the text started last. */
    public void inputText(String words) {
        // Searches from the end, so it finds the newest Text even when lines were drawn after it;
        // with no Text in the list nothing changes.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i) instanceof Text) {
                ((Text) items.get(i)).words = words;
                redraw();
                return;
            }
        }
    }

    /**
     * Undo removes the newest item, whether a line or a text; an empty list is left as it is.
     */
    public void revocation() {
        if (!items.isEmpty()) {
            items.remove(items.size() - 1);
            redraw();
        }
    }

    public Bitmap getBitmap() {
        // Both sides are at least 1 because Bitmap.createBitmap rejects a zero width or height, as
        // it would get before the view is laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        paint(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In text mode every event is consumed, but only the down adds a Text; there is no redraw
        // here because its words stay empty until inputText.
        if (state == 4) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Text text = new Text();
                text.x = event.getX();
                text.y = event.getY();
                items.add(text);
                if (surfaceListener != null) {
                    surfaceListener.startDrawText();
                }
            }
            return true;
        }
        // A down starts a new Path. Later moves and the up extend the newest item only when it is
        // a Path, so a Text is never cast as one.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Path path = new Path();
            path.moveTo(event.getX(), event.getY());
            items.add(path);
        } else if (!items.isEmpty() && items.get(items.size() - 1) instanceof Path) {
            ((Path) items.get(items.size() - 1)).lineTo(event.getX(), event.getY());
        }
        redraw();
        return true;
    }

    private void paint(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        if (picture != null) {
            // Scales the picture to the view's width and keeps its aspect ratio; an 800x600
            // picture in a 400-pixel-wide view gets a height of 300. Math.max guards against a
            // zero width.
            int height = picture.getHeight() * getWidth() / Math.max(1, picture.getWidth());
            canvas.drawBitmap(picture, null, new Rect(0, 0, getWidth(), height), null);
        }
        // Items are drawn in list order, so later lines and texts cover earlier ones.
        for (Object item : items) {
            if (item instanceof Path) {
                canvas.drawPath((Path) item, pen);
            } else {
                Text text = (Text) item;
                canvas.drawText(text.words, text.x, text.y, letters);
            }
        }
    }

    private void redraw() {
        if (!ready) {
            return;
        }
        Canvas canvas = getHolder().lockCanvas();
        // lockCanvas can return null while the surface is unusable; the frame is then skipped.
        if (canvas != null) {
            paint(canvas);
            getHolder().unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Paints at once, so the picture and any items made before the surface existed appear as
        // soon as it does.
        ready = true;
        redraw();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        redraw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        ready = false;
    }
}
