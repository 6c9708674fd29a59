/*
 * Binds the result text into TestResultActivity and sends taps on its two buttons to
 * onViewClicked, which tells them apart by id. Only txtContent is a field. The two button views
 * are held privately so unbind can detach their listeners before clearing the target, and a
 * repeated unbind throws.
 */
package com.tornetia.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornetia.app.R;

public class TestResultActivity_ViewBinding<T extends TestResultActivity> implements Unbinder {
    protected T target;

    private View txtHuiguiView;
    private View txtZaiciView;

    public TestResultActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
        View view;
        // No field receives this view, so the description names only the method.
        view = Utils.findRequiredView(source, R.id.txt_huigui, "method 'onViewClicked'");
        txtHuiguiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View finder) {
                target.onViewClicked(finder);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_zaici, "method 'onViewClicked'");
        txtZaiciView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View finder) {
                target.onViewClicked(finder);
            }
        });
    }

    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.txtContent = null;

        txtHuiguiView.setOnClickListener(null);
        txtHuiguiView = null;
        txtZaiciView.setOnClickListener(null);
        txtZaiciView = null;

        this.target = null;
    }
}
