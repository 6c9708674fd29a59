package com.tornetia.app.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tornetia.app.R;

import java.util.ArrayList;

/** Pickers shared by the screens. */
public class Util {

    /** Gets the picked row of the list. */
    public interface OnWheelViewClick {
        void onClick(View view, int postion);
    }

    /**
     * Shows the list as a wheel at the bottom of the screen; "确定" closes it and hands the row at
     * the wheel's mark to the listener. An empty list shows nothing.
     */
    public static void alertBottomWheelOption(Activity activity, ArrayList<String> list, final OnWheelViewClick onWheelViewClick) {
        if (list.isEmpty()) {
            return;
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.color.white);
        TextView confirm = new TextView(activity);
        confirm.setText("确定");
        confirm.setGravity(Gravity.END);
        confirm.setPadding(32, 24, 32, 24);
        confirm.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        layout.addView(confirm);
        final NumberPicker wheel = new NumberPicker(activity);
        wheel.setDisplayedValues(list.toArray(new String[0]));
        wheel.setMinValue(0);
        wheel.setMaxValue(list.size() - 1);
        wheel.setWrapSelectorWheel(false);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        layout.addView(wheel);
        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                onWheelViewClick.onClick(v, wheel.getValue());
            }
        });
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
