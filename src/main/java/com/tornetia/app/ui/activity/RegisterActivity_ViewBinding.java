/*
 * Attaches a RegisterActivity's views to the activity's fields and sends clicks on five views to
 * the activity's single onClick method, then reverses all of it in unbind. The constructor looks
 * up each view in source by id through Utils, which fails if a required view is missing or has the
 * wrong type. Each clickable view is kept in its own field so unbind can detach its listener
 * later. unbind may be called only once per binding, because it nulls target and a second call
 * then throws IllegalStateException.
 */
package com.tornetia.app.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornetia.app.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null is what marks the
   * bindings as cleared.
   */
  protected T target;

  /**
   * Holds the txt_code view so unbind can remove its listener; each of the next four fields does
   * the same for one other clickable view.
   */
  private View view2131231293;

  private View view2131231328;

  private View view2131231319;

  private View view2131231269;

  private View view2131231274;

  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    // The assignment inside the call keeps the looked-up view in the local, so the same instance
    // is cast into the field and also gets the listener.
    target.txtCode = Utils.castView(view = Utils.findRequiredView(source, R.id.txt_code, "field 'txtCode' and method 'onClick'"), R.id.txt_code, "field 'txtCode'", TextView.class);
    view2131231293 = view;
    // All five listeners forward to the same target.onClick, so that method must tell the views
    // apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txt_registeragreement = Utils.castView(view = Utils.findRequiredView(source, R.id.txt_registeragreement, "field 'txt_registeragreement' and method 'onClick'"), R.id.txt_registeragreement, "field 'txt_registeragreement'", TextView.class);
    view2131231328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtOk = Utils.castView(view = Utils.findRequiredView(source, R.id.txt_ok, "field 'txtOk' and method 'onClick'"), R.id.txt_ok, "field 'txtOk'", TextView.class);
    view2131231319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editIphone = Utils.findRequiredViewAsType(source, R.id.edit_iphone, "field 'editIphone'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    target.editPass = Utils.findRequiredViewAsType(source, R.id.edit_pass, "field 'editPass'", EditText.class);
    target.editXuan = Utils.findRequiredViewAsType(source, R.id.edit_xuan, "field 'editXuan'", EditText.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.mRadioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.checkEye = Utils.findRequiredViewAsType(source, R.id.check_eye, "field 'checkEye'", CheckBox.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", CheckBox.class);
    // tvFwxy and tvYsxy get only a listener; no activity field holds them, so only the fields in
    // this class reference them.
    view = Utils.findRequiredView(source, R.id.tvFwxy, "method 'onClick'");
    view2131231269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvYsxy, "method 'onClick'");
    view2131231274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading into a local first lets the null check and all the clearing below work on one
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editName = null;
    target.txtCode = null;
    target.txt_registeragreement = null;
    target.txtOk = null;
    target.editIphone = null;
    target.editCode = null;
    target.editPass = null;
    target.editXuan = null;
    target.mRadioGroup = null;
    target.checkEye = null;
    target.check = null;

    // Removing each listener drops the anonymous listener, and with it the captured target, from
    // views that may outlive this binding.
    view2131231293.setOnClickListener(null);
    view2131231293 = null;
    view2131231328.setOnClickListener(null);
    view2131231328 = null;
    view2131231319.setOnClickListener(null);
    view2131231319 = null;
    view2131231269.setOnClickListener(null);
    view2131231269 = null;
    view2131231274.setOnClickListener(null);
    view2131231274 = null;

    // Clearing target last makes any later unbind call fail on the check above.
    this.target = null;
  }
}
