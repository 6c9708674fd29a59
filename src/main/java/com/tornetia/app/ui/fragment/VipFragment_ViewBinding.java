/*
 * Connects VipFragment's view fields to the views in its layout and sends clicks on four views to
 * its onViewClicked. The constructor looks up each view by id and requires it to exist. Each click
 * view is kept so that unbind can later remove its listener. unbind clears the fields and
 * listeners once, and a second call throws.
 */
package com.tornetia.app.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornetia.app.R;

public class VipFragment_ViewBinding<T extends VipFragment> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These four fields hold the views given click listeners, one per view, kept only so unbind can
   * remove those listeners.
   */
  private View view2131230809;

  private View view2131231163;

  private View view2131231150;
  private View view2131231269;

  /**
   * findRequiredViewAsType fails at once if a view is absent or of another class, so layout and
   * fields must stay in step.
   */
  public VipFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // A single local is reused for each click view in turn before being stored in its own field.
    View view;
    target.radioWechat = Utils.findRequiredViewAsType(source, R.id.radio_wechat, "field 'radioWechat'", RadioButton.class);
    target.radioAliay = Utils.findRequiredViewAsType(source, R.id.radio_aliay, "field 'radioAliay'", RadioButton.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", TextView.class);
    target.txtOldprice = Utils.findRequiredViewAsType(source, R.id.txt_oldprice, "field 'txtOldprice'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'txtDescription'", TextView.class);
    target.txtRemark = Utils.findRequiredViewAsType(source, R.id.txt_remark, "field 'txtRemark'", TextView.class);
    target.txtViptype = Utils.findRequiredViewAsType(source, R.id.txt_viptype, "field 'txtViptype'", TextView.class);
    target.txtUsercoupon = Utils.findRequiredViewAsType(source, R.id.txt_usercoupon, "field 'txtUsercoupon'", TextView.class);
    target.linearCoupontype = Utils.findRequiredViewAsType(source, R.id.linear_coupontype, "field 'linearCoupontype'", LinearLayout.class);
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_tijiao, "method 'onViewClicked'");
    view2131230809 = view;
    // The debouncing listener drops quick repeat clicks before calling onViewClicked, which
    // matters for the pay button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_viptype, "method 'onViewClicked'");
    view2131231163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_coupontype, "method 'onViewClicked'");
    view2131231150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFwxy, "method 'onViewClicked'");
    view2131231269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is read and cleared before the views are released, so a second unbind fails here
    // and not partway through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioWechat = null;
    target.radioAliay = null;
    target.txtPrice = null;
    target.txtOldprice = null;
    target.txtDescription = null;
    target.txtRemark = null;
    target.txtViptype = null;
    target.txtUsercoupon = null;
    target.linearCoupontype = null;
    target.txt = null;
    target.check = null;

    // Removing the listeners frees the views from the click closures, which hold the fragment
    // through target.
    view2131230809.setOnClickListener(null);
    view2131230809 = null;
    view2131231163.setOnClickListener(null);
    view2131231163 = null;
    view2131231150.setOnClickListener(null);
    view2131231150 = null;
    view2131231269.setOnClickListener(null);
    view2131231269 = null;
  }
}
