/*
 * Connects the activity's view fields and click handling to an inflated layout, and clears them on
 * unbind. Both arrow buttons go to the same onViewClicked method.
 */
package com.tornetia.app.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornetia.app.R;
import com.tornetia.app.view.NoScrollViewPager;

/**
 * Holds the target and the two clickable views so unbind can clear them.
 */
public class ExaminationDetailsActivity_ViewBinding<T extends ExaminationDetailsActivity> implements Unbinder {
  protected T target;

  private View imgLeftQuestionsView;

  private View imgRightQuestionsView;

  public ExaminationDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The find-required helpers fail when a view is missing or has another type; the text names
    // the field.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_left_questions, "field 'imgLeftQuestions' and method 'onViewClicked'");
    target.imgLeftQuestions = Utils.castView(view, R.id.img_left_questions, "field 'imgLeftQuestions'", ImageView.class);
    imgLeftQuestionsView = view;
    // A debouncing listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radioPlay = Utils.findRequiredViewAsType(source, R.id.radio_play, "field 'radioPlay'", CheckBox.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    // The right button is only clicked, never stored in a field.
    view = Utils.findRequiredView(source, R.id.img_right_questions, "method 'onViewClicked'");
    imgRightQuestionsView = view;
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
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.imgLeftQuestions = null;
    target.radioPlay = null;
    target.txtTime = null;

    // Removes the click listeners so the views no longer call the activity.
    imgLeftQuestionsView.setOnClickListener(null);
    imgLeftQuestionsView = null;
    imgRightQuestionsView.setOnClickListener(null);
    imgRightQuestionsView = null;

    this.target = null;
  }
}
