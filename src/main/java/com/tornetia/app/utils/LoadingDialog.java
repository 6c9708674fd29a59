/*
 * A modal box, built in code, with a spinner above a message; setMessage returns the dialog
 * itself, so it can be chained with show.
 */
package com.tornetia.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tornetia.app.R;

/** A small modal dialog with a spinner and a message. */
public class LoadingDialog extends Dialog {
    private final TextView message;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(48, 48, 48, 48);
        layout.setBackgroundResource(R.color.white);
        layout.addView(new ProgressBar(context));
        message = new TextView(context);
        layout.addView(message);
        setContentView(layout);
        // Neither the back key nor a touch outside can cancel it; the caller must dismiss it.
        setCancelable(false);
    }

    public LoadingDialog setMessage(String text) {
        message.setText(text);
        return this;
    }
}
