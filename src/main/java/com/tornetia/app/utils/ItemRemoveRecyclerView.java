/*
 * Follows each gesture from down to up. The down picks the row under the finger and closes any
 * other open row. A mostly horizontal move past the touch slop becomes a slide that scrolls that
 * row's content. The up either snaps the row open or shut, or reports a tap as a click. row,
 * sliding and the down and last coordinates carry one gesture's state, while openRow lasts between
 * gestures.
 */
package com.tornetia.app.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.tornetia.app.R;

/**
 * A list whose rows slide left under the finger to show their delete button (txt_delete, past the
 * row's right edge). A tap on a row's shown delete button reports onDeleteClick; any other tap
 * on a row reports onItemClick. One row at a time stays open.
 */
public class ItemRemoveRecyclerView extends RecyclerView {
    private final int touchSlop;
    private OnItemClickListener listener;
    private View row;
    private View openRow;
    private int deleteWidth;
    private float downX;
    private float downY;
    private float lastX;
    private boolean sliding;

    public ItemRemoveRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                row = findChildViewUnder(x, y);
                if (openRow != row) {
                    close();
                }
                // Every row layout needs a txt_delete view; its width, read at the down, bounds
                // how far the row can slide.
                deleteWidth = row == null ? 0 : row.findViewById(R.id.txt_delete).getWidth();
                downX = lastX = x;
                downY = y;
                sliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A slide starts only when the horizontal distance beats both the slop and the
                // vertical distance, then stays on until the up; other moves go to super, so the
                // list scrolls.
                if (row != null && (sliding || Math.abs(x - downX) > touchSlop && Math.abs(x - downX) > Math.abs(y - downY))) {
                    sliding = true;
                    // Moving the finger left makes lastX - x positive and scrolls the content
                    // left, clamped to 0..deleteWidth. With deleteWidth 200, scrollX 150 and an
                    // 80-pixel move left, the result is min(200, 230) = 200.
                    row.scrollTo((int) Math.max(0, Math.min(deleteWidth, row.getScrollX() + lastX - x)), 0);
                    lastX = x;
                    return true;
                }
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
                if (row == null) {
                    break;
                }
                if (sliding) {
                    // Snaps fully open when more than half the button shows: with deleteWidth 200,
                    // scrollX 101 opens and 100 closes.
                    boolean open = row.getScrollX() > deleteWidth / 2;
                    row.scrollTo(open ? deleteWidth : 0, 0);
                    openRow = open ? row : null;
                    return true;
                }
                if (Math.abs(x - downX) < touchSlop && Math.abs(y - downY) < touchSlop && listener != null) {
                    // A tap counts as delete only on the open row, within its rightmost
                    // deleteWidth pixels where the button shows. The position is read before close
                    // slides the row back.
                    boolean delete = row == openRow && x > row.getWidth() - deleteWidth;
                    int position = getChildAdapterPosition(row);
                    close();
                    if (delete) {
                        listener.onDeleteClick(position);
                    } else {
                        listener.onItemClick(row, position);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    /** Slides the open row back. */
    private void close() {
        if (openRow != null) {
            openRow.scrollTo(0, 0);
            openRow = null;
        }
    }
}
