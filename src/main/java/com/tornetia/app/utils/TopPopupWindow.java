package com.tornetia.app.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tornetia.app.R;

/** A banner at the top of the screen that tells why the microphone is asked for. */
public class TopPopupWindow extends PopupWindow {

    public TopPopupWindow(Context context, int width, int height) {
        super(width, height);
        TextView text = new TextView(context);
        text.setText(R.string.oral_microphone_tip);
        text.setTextColor(context.getResources().getColor(R.color.white));
        text.setBackgroundResource(R.color.colorPrimary);
        text.setPadding(32, 32, 32, 32);
        setContentView(text);
    }

    public void showAtTop(View anchor) {
        showAtLocation(anchor, Gravity.TOP, 0, 0);
    }
}
