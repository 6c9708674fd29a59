/*
 * Connects a MineStudentFragment to the views of an already inflated layout. The constructor looks
 * up each view by id and stores it in a field of the target. For fourteen views it also installs a
 * click listener that forwards to the target's single onViewClicked method, and keeps that view in
 * a field of its own so that unbind can later detach the listener. unbind undoes the constructor:
 * it clears the target's fields first, then the listeners, then its own reference to the target,
 * and may be called only once per instance.
 */
package com.tornetia.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornetia.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets a subclass of MineStudentFragment be bound with the same code, since
 * only the fields and the onViewClicked method declared for it are touched.
 */
public class MineStudentFragment_ViewBinding<T extends MineStudentFragment> implements Unbinder {
  /**
   * Held until unbind, which uses its null state to detect a second call.
   */
  protected T target;

  /**
   * Each of these fields holds one view that received a click listener, so unbind can reach it
   * even when the target has no matching field; all of them are null after unbind.
   */
  private View view2131231057;

  private View view2131231154;

  private View view2131231160;

  private View view2131231157;

  private View view2131230972;

  private View view2131231158;

  private View view2131231162;

  private View view2131231155;

  private View view2131231159;

  private View view2131231161;

  private View view2131231166;

  private View view2131231151;

  private View view2131231269;

  private View view2131231274;

  /**
   * The source view must already contain every id looked up here, since each lookup is required. A
   * single missing id or wrong view type aborts binding with an exception whose message uses the
   * description string passed alongside the id.
   */
  public MineStudentFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType combines the lookup and the type check for views that need a field
    // but no click handling.
    target.txtNikename = Utils.findRequiredViewAsType(source, R.id.txt_nikename, "field 'txtNikename'", TextView.class);
    target.imgAvater = Utils.findRequiredViewAsType(source, R.id.img_avater, "field 'imgAvater'", CircleImageView.class);
    target.txtIphone = Utils.findRequiredViewAsType(source, R.id.txt_iphone, "field 'txtIphone'", TextView.class);
    target.txtJihuoVip = Utils.findRequiredViewAsType(source, R.id.txt_jihuo_vip, "field 'txtJihuoVip'", TextView.class);
    target.linearVip = Utils.findRequiredViewAsType(source, R.id.linear_vip, "field 'linearVip'", LinearLayout.class);
    // Clickable views are looked up untyped first, so the same reference can be cast into the
    // target's field and also kept here for the listener.
    view = Utils.findRequiredView(source, R.id.linear_weidenglu, "field 'linearWeidenglu' and method 'onViewClicked'");
    target.linearWeidenglu = Utils.castView(view, R.id.linear_weidenglu, "field 'linearWeidenglu'", LinearLayout.class);
    view2131231057 = view;
    // Every listener passes the clicked view to the same onViewClicked, which must tell the
    // sources apart by id. The debouncing base class ignores a further click that arrives before
    // the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_minepractice, "field 'rlMinepractice' and method 'onViewClicked'");
    target.rlMinepractice = Utils.castView(view, R.id.rl_minepractice, "field 'rlMinepractice'", RelativeLayout.class);
    view2131231154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_info, "field 'rlUserInfo' and method 'onViewClicked'");
    target.rlUserInfo = Utils.castView(view, R.id.rl_user_info, "field 'rlUserInfo'", RelativeLayout.class);
    view2131231160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img02 = Utils.findRequiredViewAsType(source, R.id.img02, "field 'img02'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_problems, "field 'rlProblems' and method 'onViewClicked'");
    target.rlProblems = Utils.castView(view, R.id.rl_problems, "field 'rlProblems'", RelativeLayout.class);
    view2131231157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_loginout, "field 'imgLoginout' and method 'onViewClicked'");
    target.imgLoginout = Utils.castView(view, R.id.img_loginout, "field 'imgLoginout'", ImageView.class);
    view2131230972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearDenglu = Utils.findRequiredViewAsType(source, R.id.linear_denglu, "field 'linearDenglu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_purchaselist, "field 'rlPurchaselist' and method 'onViewClicked'");
    target.rlPurchaselist = Utils.castView(view, R.id.rl_purchaselist, "field 'rlPurchaselist'", RelativeLayout.class);
    view2131231158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.l1Denglu = Utils.findRequiredViewAsType(source, R.id.l1_denglu, "field 'l1Denglu'", LinearLayout.class);
    target.l1Weideng = Utils.findRequiredViewAsType(source, R.id.l1_weideng, "field 'l1Weideng'", LinearLayout.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_usercoupon, "field 'rlUsercoupon' and method 'onViewClicked'");
    target.rlUsercoupon = Utils.castView(view, R.id.rl_usercoupon, "field 'rlUsercoupon'", RelativeLayout.class);
    view2131231162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_modifypassword, "field 'rlModifypassword' and method 'onViewClicked'");
    target.rlModifypassword = Utils.castView(view, R.id.rl_modifypassword, "field 'rlModifypassword'", RelativeLayout.class);
    view2131231155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtWechat = Utils.findRequiredViewAsType(source, R.id.txt_wechat, "field 'txtWechat'", TextView.class);
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
    target.imgChujivip = Utils.findRequiredViewAsType(source, R.id.img_chujivip, "field 'imgChujivip'", ImageView.class);
    target.imgZhongjivip = Utils.findRequiredViewAsType(source, R.id.img_zhongjivip, "field 'imgZhongjivip'", ImageView.class);
    target.imgVip4 = Utils.findRequiredViewAsType(source, R.id.img_vip4, "field 'imgVip4'", ImageView.class);
    target.imgVip5 = Utils.findRequiredViewAsType(source, R.id.img_vip5, "field 'imgVip5'", ImageView.class);
    target.imgVip6 = Utils.findRequiredViewAsType(source, R.id.img_vip6, "field 'imgVip6'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_evaluate, "field 'rlUserEvaluate' and method 'onViewClicked'");
    target.rlUserEvaluate = Utils.castView(view, R.id.rl_user_evaluate, "field 'rlUserEvaluate'", RelativeLayout.class);
    view2131231159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_student, "field 'rlUserStudent' and method 'onViewClicked'");
    target.rlUserStudent = Utils.castView(view, R.id.rl_user_student, "field 'rlUserStudent'", RelativeLayout.class);
    view2131231161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // v01 and v02 are bound as plain View, so no cast is done and any view type with these ids is
    // accepted.
    target.v01 = Utils.findRequiredView(source, R.id.v01, "field 'v01'");
    target.v02 = Utils.findRequiredView(source, R.id.v02, "field 'v02'");
    view = Utils.findRequiredView(source, R.id.rl_wechat, "field 'rlWechat' and method 'onViewClicked'");
    target.rlWechat = Utils.castView(view, R.id.rl_wechat, "field 'rlWechat'", RelativeLayout.class);
    view2131231166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtWechathao = Utils.findRequiredViewAsType(source, R.id.txt_wechathao, "field 'txtWechathao'", TextView.class);
    target.txt_totalnoreview = Utils.findRequiredViewAsType(source, R.id.txt_totalnoreview, "field 'txt_totalnoreview'", TextView.class);
    // rl_jihuo, tvFwxy and tvYsxy get click handling only. The target has no field for them, so
    // these references are the only handle unbind has to detach their listeners.
    view = Utils.findRequiredView(source, R.id.rl_jihuo, "method 'onViewClicked'");
    view2131231151 = view;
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
    view = Utils.findRequiredView(source, R.id.tvYsxy, "method 'onViewClicked'");
    view2131231274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the target's view references and the listeners, so the fragment's views are no longer
   * reachable through this binding.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here, before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All 32 target fields set by the constructor are nulled, including the clickable ones; the
    // views themselves stay in their layout.
    target.txtNikename = null;
    target.imgAvater = null;
    target.txtIphone = null;
    target.txtJihuoVip = null;
    target.linearVip = null;
    target.linearWeidenglu = null;
    target.rlMinepractice = null;
    target.rlUserInfo = null;
    target.img02 = null;
    target.rlProblems = null;
    target.imgLoginout = null;
    target.linearDenglu = null;
    target.rlPurchaselist = null;
    target.l1Denglu = null;
    target.l1Weideng = null;
    target.txtContent = null;
    target.rlUsercoupon = null;
    target.rlModifypassword = null;
    target.txtWechat = null;
    target.txt = null;
    target.imgChujivip = null;
    target.imgZhongjivip = null;
    target.imgVip4 = null;
    target.imgVip5 = null;
    target.imgVip6 = null;
    target.rlUserEvaluate = null;
    target.rlUserStudent = null;
    target.v01 = null;
    target.v02 = null;
    target.rlWechat = null;
    target.txtWechathao = null;
    target.txt_totalnoreview = null;

    // Listeners are removed from the views held here, which also covers the three clickable views
    // that have no target field.
    view2131231057.setOnClickListener(null);
    view2131231057 = null;
    view2131231154.setOnClickListener(null);
    view2131231154 = null;
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231157.setOnClickListener(null);
    view2131231157 = null;
    view2131230972.setOnClickListener(null);
    view2131230972 = null;
    view2131231158.setOnClickListener(null);
    view2131231158 = null;
    view2131231162.setOnClickListener(null);
    view2131231162 = null;
    view2131231155.setOnClickListener(null);
    view2131231155 = null;
    view2131231159.setOnClickListener(null);
    view2131231159 = null;
    view2131231161.setOnClickListener(null);
    view2131231161 = null;
    view2131231166.setOnClickListener(null);
    view2131231166 = null;
    view2131231151.setOnClickListener(null);
    view2131231151 = null;
    view2131231269.setOnClickListener(null);
    view2131231269 = null;
    view2131231274.setOnClickListener(null);
    view2131231274 = null;

    // Cleared last, so a repeated unbind is rejected by the check above.
    this.target = null;
  }
}
