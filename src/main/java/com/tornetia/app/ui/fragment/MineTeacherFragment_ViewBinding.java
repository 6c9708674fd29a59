/*
 * Looks up views from an inflated layout by resource id, stores ten of them in fields of a
 * MineTeacherFragment, and wires ten clickable views so every click goes to the fragment's single
 * onViewClicked(View). The constructor does all lookup and wiring in one pass, and unbind reverses
 * it by clearing the fragment's fields and detaching each listener. The private view fields exist
 * so unbind can reach the clicked views again, including the eight that have no field on the
 * fragment. Calling unbind twice throws, because the first call drops the target reference that
 * its guard checks.
 */
package com.tornetia.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornetia.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineTeacherFragment_ViewBinding<T extends MineTeacherFragment> implements Unbinder {
  protected T target;

  /**
   * Holds a view that received a click listener, kept only so unbind can remove it; none of these
   * private fields is handed to the fragment.
   */
  private View linearWeidengluView;

  private View imgLoginoutView;

  private View rlProblemsView;

  private View rlUserInfoView;

  private View rlUserStudentView;

  private View rlPasswordView;

  private View rlUserEvaluateView;

  private View rlWechatView;

  private View tvFwxyView;

  private View tvYsxyView;

  /**
   * A missing id, or a view that is not of the requested class, throws IllegalStateException whose
   * message uses the quoted description, so the source layout must contain every id used here.
   * target is final because each anonymous listener below captures it.
   */
  public MineTeacherFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.txtNikename = Utils.findRequiredViewAsType(source, R.id.txt_nikename, "field 'txtNikename'", TextView.class);
    target.txtIphone = Utils.findRequiredViewAsType(source, R.id.txt_iphone, "field 'txtIphone'", TextView.class);
    target.linearDenglu = Utils.findRequiredViewAsType(source, R.id.linear_denglu, "field 'linearDenglu'", LinearLayout.class);
    // A view that needs both a field and a click handler is found once as a plain View and then
    // cast, so the same instance goes into the fragment and into the private field.
    view = Utils.findRequiredView(source, R.id.linear_weidenglu, "field 'linearWeidenglu' and method 'onViewClicked'");
    target.linearWeidenglu = Utils.castView(view, R.id.linear_weidenglu, "field 'linearWeidenglu'", LinearLayout.class);
    linearWeidengluView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs its queued reset, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only the clicked view is passed, so onViewClicked has to tell the ten sources apart from
        // that argument.
        target.onViewClicked(p0);
      }
    });
    target.imgAvater = Utils.findRequiredViewAsType(source, R.id.img_avater, "field 'imgAvater'", CircleImageView.class);
    target.l1_denglu = Utils.findRequiredViewAsType(source, R.id.l1_denglu, "field 'l1_denglu'", LinearLayout.class);
    target.l1_weidenglu = Utils.findRequiredViewAsType(source, R.id.l1_weidenglu, "field 'l1_weidenglu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_loginout, "field 'img_loginout' and method 'onViewClicked'");
    target.img_loginout = Utils.castView(view, R.id.img_loginout, "field 'img_loginout'", ImageView.class);
    imgLoginoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    target.txtWechat = Utils.findRequiredViewAsType(source, R.id.txt_wechat, "field 'txtWechat'", TextView.class);
    // From here on the views get a listener but no fragment field, so the private field is the
    // only reference kept to each of them.
    view = Utils.findRequiredView(source, R.id.rl_problems, "method 'onViewClicked'");
    rlProblemsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_info, "method 'onViewClicked'");
    rlUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_student, "method 'onViewClicked'");
    rlUserStudentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_password, "method 'onViewClicked'");
    rlPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_evaluate, "method 'onViewClicked'");
    rlUserEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wechat, "method 'onViewClicked'");
    rlWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFwxy, "method 'onViewClicked'");
    tvFwxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvYsxy, "method 'onViewClicked'");
    tvYsxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the fragment's view fields and detaches every listener this binding set.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtNikename = null;
    target.txtIphone = null;
    target.linearDenglu = null;
    target.linearWeidenglu = null;
    target.imgAvater = null;
    target.l1_denglu = null;
    target.l1_weidenglu = null;
    target.img_loginout = null;
    target.txtContent = null;
    target.txtWechat = null;

    // Each anonymous listener holds the fragment through the captured target, so without this a
    // view that outlives the binding would keep the fragment reachable and still forward clicks to
    // it.
    linearWeidengluView.setOnClickListener(null);
    linearWeidengluView = null;
    imgLoginoutView.setOnClickListener(null);
    imgLoginoutView = null;
    rlProblemsView.setOnClickListener(null);
    rlProblemsView = null;
    rlUserInfoView.setOnClickListener(null);
    rlUserInfoView = null;
    rlUserStudentView.setOnClickListener(null);
    rlUserStudentView = null;
    rlPasswordView.setOnClickListener(null);
    rlPasswordView = null;
    rlUserEvaluateView.setOnClickListener(null);
    rlUserEvaluateView = null;
    rlWechatView.setOnClickListener(null);
    rlWechatView = null;
    tvFwxyView.setOnClickListener(null);
    tvFwxyView = null;
    tvYsxyView.setOnClickListener(null);
    tvYsxyView = null;

    // Done last, after every view reference is cleared; any later unbind call hits the guard above
    // and throws.
    this.target = null;
  }
}
