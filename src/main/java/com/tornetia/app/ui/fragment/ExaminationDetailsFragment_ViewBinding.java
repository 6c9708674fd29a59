/*
 * Binds the eight view fields of ExaminationDetailsFragment to views in the inflated layout, and
 * clears them again. ButterKnife.bind in onCreateView creates this class, and the fragment keeps
 * it as its Unbinder.
 */
package com.tornetia.app.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornetia.app.R;

public class ExaminationDetailsFragment_ViewBinding<T extends ExaminationDetailsFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws, naming the field, if the id is missing from the layout or the view has
   * another type, so the layout must contain all eight ids.
   */
  public ExaminationDetailsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    target.imgContent = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'imgContent'", ImageView.class);
    target.linearBottom = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'linearBottom'", LinearLayout.class);
    target.txtAnswer = Utils.findRequiredViewAsType(source, R.id.txt_answer, "field 'txtAnswer'", TextView.class);
    target.linearAnswer = Utils.findRequiredViewAsType(source, R.id.linear_answer, "field 'linearAnswer'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.imageMediaPause = Utils.findRequiredViewAsType(source, R.id.image_media_pause, "field 'imageMediaPause'", ImageView.class);
    target.linearMp3Bottom = Utils.findRequiredViewAsType(source, R.id.linear_mp3_bottom, "field 'linearMp3Bottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls each field so the fragment holds no views after onDestroyView.
    target.txtContent = null;
    target.imgContent = null;
    target.linearBottom = null;
    target.txtAnswer = null;
    target.linearAnswer = null;
    target.mRecyclerView = null;
    target.imageMediaPause = null;
    target.linearMp3Bottom = null;

    this.target = null;
  }
}
