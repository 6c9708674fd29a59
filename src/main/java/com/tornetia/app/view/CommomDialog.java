/*
 * A two-button dialog built from a layout. The constructor takes the fixed text and listener, and
 * setTitle and setPositiveButton chain on before the dialog is shown. onCreate copies whatever was
 * set into the layout's views. Both buttons lead to the one onClick, which closes the dialog and
 * reports whether submit was pressed.
 */
package com.tornetia.app.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tornetia.app.R;

/** A question with a cancel and a confirm button; either closes it and tells the listener which. */
public class CommomDialog extends Dialog implements View.OnClickListener {
    private final String content;
    private final OnCloseListener listener;
    /**
     * Left null, the layout's title view keeps its own text; the same holds for positiveName and
     * the submit button.
     */
    private String title;
    private String positiveName;

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * Takes effect only if called before the dialog is first shown, because onCreate reads the
     * field once.
     */
    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommomDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // Touching outside does not close it, so a tap on the screen can't skip the choice.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.txt_dialog_content)).setText(content);
        if (title != null) {
            ((TextView) findViewById(R.id.txt_dialog_title)).setText(title);
        }
        if (positiveName != null) {
            ((TextView) findViewById(R.id.btn_dialog_submit)).setText(positiveName);
        }
        findViewById(R.id.btn_dialog_submit).setOnClickListener(this);
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs. Any view id other than the submit
        // button's, cancel included, is reported as not confirmed.
        dismiss();
        if (listener != null) {
            listener.onClick(this, v.getId() == R.id.btn_dialog_submit);
        }
    }
}
