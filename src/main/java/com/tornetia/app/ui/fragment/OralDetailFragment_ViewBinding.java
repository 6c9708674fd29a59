/*
 * Looks up the views of an OralDetailFragment's layout by id, stores 28 of them in the fragment's
 * fields, and attaches debounced click listeners to 11 views that each forward to the fragment's
 * one onViewClicked(View). Ten of the clickable views are also fragment fields;
 * check_oraldeatail_end_play gets only a listener. The constructor does everything in one pass,
 * and unbind undoes it: it nulls the 28 fields, removes the 11 listeners through the private view
 * fields kept for that purpose, and then drops the target so a second unbind throws.
 */
package com.tornetia.app.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.tornetia.app.R;

/**
 * Generic over the fragment type so a subclass of OralDetailFragment passed as target gets the
 * same fields filled.
 */
public class OralDetailFragment_ViewBinding<T extends OralDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Holds a view that received a listener, one per clickable id, solely so unbind can detach it;
   * none of these is handed to the fragment.
   */
  private View imgPlayView;

  private View l1OraldeatailPalyView;

  private View testBuyVipTipView;

  private View l1OraldetailFinishView;

  private View flShareView;

  private View l1OraldetailsSubsectionView;

  private View imgLeftQuestionsView;

  private View imgRightQuestionsView;

  private View txtGuanbiFengduanView;

  private View checkOraldeatailEndPlayView;

  private View l1OraldetailEvaluationView;

  /**
   * A missing id, or a view not of the requested class, stops construction with
   * IllegalStateException naming the quoted field or method, and fields assigned before that point
   * stay set. target is final because each anonymous listener below captures it.
   */
  public OralDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // No listener is set on this CheckBox here, so the field only gives the fragment access to the
    // view and its state.
    target.checkOraldeatailPaly = Utils.findRequiredViewAsType(source, R.id.check_oraldeatail_paly, "field 'checkOraldeatailPaly'", CheckBox.class);
    target.imgOraldetailsSubsection = Utils.findRequiredViewAsType(source, R.id.img_oraldetails_subsection, "field 'imgOraldetailsSubsection'", ImageView.class);
    target.imgOraldetailEvaluation = Utils.findRequiredViewAsType(source, R.id.img_oraldetail_evaluation, "field 'imgOraldetailEvaluation'", ImageView.class);
    // Found as a plain View first and then cast, so the same instance goes into imgPlay and into
    // imgPlayView for later detaching.
    view = Utils.findRequiredView(source, R.id.img_play, "field 'imgPlay' and method 'onViewClicked'");
    target.imgPlay = Utils.castView(view, R.id.img_play, "field 'imgPlay'", ImageView.class);
    imgPlayView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs its queued reset, so a rapid double tap on play reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only the clicked view is passed, so onViewClicked must tell these eleven sources apart
        // from that argument.
        target.onViewClicked(p0);
      }
    });
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", AVLoadingIndicatorView.class);
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
    target.txtOraldetailEvaluation = Utils.findRequiredViewAsType(source, R.id.txt_oraldetail_evaluation, "field 'txtOraldetailEvaluation'", TextView.class);
    // Bound as a plain View with no cast, so any view class in the layout satisfies this field;
    // viewSubsection and viewFinish work the same way.
    target.viewPlay = Utils.findRequiredView(source, R.id.view_play, "field 'viewPlay'");
    target.txtOraldetailsSubsection = Utils.findRequiredViewAsType(source, R.id.txt_oraldetails_subsection, "field 'txtOraldetailsSubsection'", TextView.class);
    target.viewSubsection = Utils.findRequiredView(source, R.id.view_subsection, "field 'viewSubsection'");
    view = Utils.findRequiredView(source, R.id.l1_oraldeatail_paly, "field 'l1OraldeatailPaly' and method 'onViewClicked'");
    target.l1OraldeatailPaly = Utils.castView(view, R.id.l1_oraldeatail_paly, "field 'l1OraldeatailPaly'", FrameLayout.class);
    l1OraldeatailPalyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This field is bound to id l1_oraldeatail_end_play and has no listener; the clickable
    // end-play view is the separate id check_oraldeatail_end_play, bound at the end of the
    // constructor.
    target.FLl1OraldeatailEndPlay = Utils.findRequiredViewAsType(source, R.id.l1_oraldeatail_end_play, "field 'FLl1OraldeatailEndPlay'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.test_buyVip_tip, "field 'testBuyVipTip' and method 'onViewClicked'");
    target.testBuyVipTip = Utils.castView(view, R.id.test_buyVip_tip, "field 'testBuyVipTip'", LinearLayout.class);
    testBuyVipTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id spells oraldetail while the field spells Oraldeatail; the quoted description uses the
    // field name, so an error for this id names l1OraldeatailFinish.
    view = Utils.findRequiredView(source, R.id.l1_oraldetail_finish, "field 'l1OraldeatailFinish' and method 'onViewClicked'");
    target.l1OraldeatailFinish = Utils.castView(view, R.id.l1_oraldetail_finish, "field 'l1OraldeatailFinish'", LinearLayout.class);
    l1OraldetailFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewFinish = Utils.findRequiredView(source, R.id.view_finish, "field 'viewFinish'");
    // fl_share itself takes the click, while fl_img_share and fl_text_share bound just after are
    // only fields, so a tap on those children reaches onViewClicked only if the child does not
    // consume it.
    view = Utils.findRequiredView(source, R.id.fl_share, "field 'fl_share' and method 'onViewClicked'");
    target.fl_share = Utils.castView(view, R.id.fl_share, "field 'fl_share'", FrameLayout.class);
    flShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fl_img_share = Utils.findRequiredViewAsType(source, R.id.fl_img_share, "field 'fl_img_share'", ImageView.class);
    target.fl_text_share = Utils.findRequiredViewAsType(source, R.id.fl_text_share, "field 'fl_text_share'", TextView.class);
    view = Utils.findRequiredView(source, R.id.l1_oraldetails_subsection, "field 'l1OraldetailsSubsection' and method 'onViewClicked'");
    target.l1OraldetailsSubsection = Utils.castView(view, R.id.l1_oraldetails_subsection, "field 'l1OraldetailsSubsection'", LinearLayout.class);
    l1OraldetailsSubsectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_left_questions, "field 'imgLeftQuestions' and method 'onViewClicked'");
    target.imgLeftQuestions = Utils.castView(view, R.id.img_left_questions, "field 'imgLeftQuestions'", ImageView.class);
    imgLeftQuestionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right_questions, "field 'imgRightQuestions' and method 'onViewClicked'");
    target.imgRightQuestions = Utils.castView(view, R.id.img_right_questions, "field 'imgRightQuestions'", ImageView.class);
    imgRightQuestionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cast checks only for RecyclerView, so a layout using a subclass of it still passes.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.rlBufengduan = Utils.findRequiredViewAsType(source, R.id.rl_bufengduan, "field 'rlBufengduan'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_guanbi_fengduan, "field 'txtGuanbiFengduan' and method 'onViewClicked'");
    target.txtGuanbiFengduan = Utils.castView(view, R.id.txt_guanbi_fengduan, "field 'txtGuanbiFengduan'", TextView.class);
    txtGuanbiFengduanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgContent = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'imgContent'", ImageView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.l1_oraldetail_evaluation, "field 'l1OraldetailEvaluation' and method 'onViewClicked'");
    target.l1OraldetailEvaluation = Utils.castView(view, R.id.l1_oraldetail_evaluation, "field 'l1OraldetailEvaluation'", LinearLayout.class);
    l1OraldetailEvaluationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Listener only, with no fragment field, so checkOraldeatailEndPlayView is the one reference
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.check_oraldeatail_end_play, "method 'onViewClicked'");
    checkOraldeatailEndPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls all 28 fragment fields, then removes each listener, because every listener holds the
   * fragment through the captured target and a view that outlives the binding would otherwise keep
   * forwarding clicks to it.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws because the first one ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkOraldeatailPaly = null;
    target.imgOraldetailsSubsection = null;
    target.imgOraldetailEvaluation = null;
    target.imgPlay = null;
    target.indicator = null;
    target.txt = null;
    target.txtOraldetailEvaluation = null;
    target.viewPlay = null;
    target.txtOraldetailsSubsection = null;
    target.viewSubsection = null;
    target.l1OraldeatailPaly = null;
    target.FLl1OraldeatailEndPlay = null;
    target.testBuyVipTip = null;
    target.l1OraldeatailFinish = null;
    target.viewFinish = null;
    target.fl_share = null;
    target.fl_img_share = null;
    target.fl_text_share = null;
    target.l1OraldetailsSubsection = null;
    target.txtTitle = null;
    target.imgLeftQuestions = null;
    target.imgRightQuestions = null;
    target.mRecyclerView = null;
    target.rlBufengduan = null;
    target.txtGuanbiFengduan = null;
    target.imgContent = null;
    target.seekBar = null;
    target.l1OraldetailEvaluation = null;

    imgPlayView.setOnClickListener(null);
    imgPlayView = null;
    l1OraldeatailPalyView.setOnClickListener(null);
    l1OraldeatailPalyView = null;
    testBuyVipTipView.setOnClickListener(null);
    testBuyVipTipView = null;
    l1OraldetailFinishView.setOnClickListener(null);
    l1OraldetailFinishView = null;
    flShareView.setOnClickListener(null);
    flShareView = null;
    l1OraldetailsSubsectionView.setOnClickListener(null);
    l1OraldetailsSubsectionView = null;
    imgLeftQuestionsView.setOnClickListener(null);
    imgLeftQuestionsView = null;
    imgRightQuestionsView.setOnClickListener(null);
    imgRightQuestionsView = null;
    txtGuanbiFengduanView.setOnClickListener(null);
    txtGuanbiFengduanView = null;
    l1OraldetailEvaluationView.setOnClickListener(null);
    l1OraldetailEvaluationView = null;
    checkOraldeatailEndPlayView.setOnClickListener(null);
    checkOraldeatailEndPlayView = null;

    this.target = null;
  }
}
