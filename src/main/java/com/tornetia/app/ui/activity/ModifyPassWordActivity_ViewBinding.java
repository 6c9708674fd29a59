/*
 * Connects a ModifyPassWordActivity to its layout. The constructor finds the four views by id,
 * writes them into the activity's fields, and wires btn_login to onViewClicked through a listener
 * that ignores repeat taps in quick succession. unbind reverses all of this and may run only once.
 */
package com.tornetia.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornetia.app.R;

public class ModifyPassWordActivity_ViewBinding<T extends ModifyPassWordActivity> implements Unbinder {
    protected T target;

    private View btnLoginView;

    @UiThread
    public ModifyPassWordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.editOldword = Utils.findRequiredViewAsType(source, R.id.edit_oldword, "field 'editOldword'", EditText.class);
        target.checkOldeye = Utils.findRequiredViewAsType(source, R.id.check_oldeye, "field 'checkOldeye'", CheckBox.class);
        target.editNewword = Utils.findRequiredViewAsType(source, R.id.edit_newword, "field 'editNewword'", EditText.class);
        target.checkNeweye = Utils.findRequiredViewAsType(source, R.id.check_neweye, "field 'checkNeweye'", CheckBox.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
        // Kept so unbind can remove the click listener later.
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.editOldword = null;
        target.checkOldeye = null;
        target.editNewword = null;
        target.checkNeweye = null;

        // Detaching the listener drops its reference to the activity.
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;

        // Clearing target marks this binder as used up.
        this.target = null;
    }
}
