/*
 * Connects a HomeFragment's fields and click handling to its inflated layout, and later undoes
 * that. The constructor looks up each required view in source by id, casts it to the field's type
 * and stores it on target. It then attaches a debouncing click listener to six views that all
 * forward to target.onViewClicked, keeping each of those views in its own field. unbind clears the
 * target's view fields, detaches those six listeners and drops the target. It may run only once
 * per binding, because a second call finds target null and throws.
 */
package com.tornetia.app.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornetia.app.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; a null value is how unbind knows the
   * bindings were already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the rl_vipzhongyang view; the other
   * five view fields below play the same role for their own ids.
   */
  private View view2131231165;

  private View view2131231164;

  private View view2131231153;

  private View view2131231152;

  private View view2131231019;

  private View view2131231018;

  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field if the id is missing from source or
    // the view is not of the given class, so a layout change shows up here rather than as a null
    // field later.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.tvBannertext = Utils.findRequiredViewAsType(source, R.id.tv_bannertext, "field 'tvBannertext'", TextView.class);
    target.points = Utils.findRequiredViewAsType(source, R.id.points, "field 'points'", LinearLayout.class);
    target.imageZhongyuang = Utils.findRequiredViewAsType(source, R.id.image_zhongyuang, "field 'imageZhongyuang'", ImageView.class);
    target.imageZhongyang = Utils.findRequiredViewAsType(source, R.id.image_zhongyang, "field 'imageZhongyang'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.imgChujivip = Utils.findRequiredViewAsType(source, R.id.img_chujivip, "field 'imgChujivip'", ImageView.class);
    target.imgZhongjivip = Utils.findRequiredViewAsType(source, R.id.img_zhongjivip, "field 'imgZhongjivip'", ImageView.class);
    target.imgGaojivip = Utils.findRequiredViewAsType(source, R.id.img_gaojivip, "field 'imgGaojivip'", ImageView.class);
    target.rlZhongyangDenglu = Utils.findRequiredViewAsType(source, R.id.rl_zhongyang_denglu, "field 'rlZhongyangDenglu'", RelativeLayout.class);
    target.rlZhongyangWeidenglu = Utils.findRequiredViewAsType(source, R.id.rl_zhongyang_weidenglu, "field 'rlZhongyangWeidenglu'", LinearLayout.class);
    target.imgV4vip = Utils.findRequiredViewAsType(source, R.id.img_v4vip, "field 'imgV4vip'", ImageView.class);
    target.imgV5vip = Utils.findRequiredViewAsType(source, R.id.img_v5vip, "field 'imgV5vip'", ImageView.class);
    target.imgV6vip = Utils.findRequiredViewAsType(source, R.id.img_v6vip, "field 'imgV6vip'", ImageView.class);
    target.rlZhongguoDenglu = Utils.findRequiredViewAsType(source, R.id.rl_zhongguo_denglu, "field 'rlZhongguoDenglu'", RelativeLayout.class);
    target.rlZhongguoWeidenglu = Utils.findRequiredViewAsType(source, R.id.rl_zhongguo_weidenglu, "field 'rlZhongguoWeidenglu'", LinearLayout.class);
    // Views bound only for clicks are looked up without a type cast; the string names the handler
    // in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.rl_vipzhongyang, "method 'onViewClicked'");
    view2131231165 = view;
    // The debouncing listener ignores further taps until the current one has been handed on, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six views call the same handler; target.onViewClicked tells them apart by the view
        // it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vipzhongguo, "method 'onViewClicked'");
    view2131231164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_lianxizhongyang, "method 'onViewClicked'");
    view2131231153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_lianxizhongguo, "method 'onViewClicked'");
    view2131231152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l1_zhongyang_main, "method 'onViewClicked'");
    view2131231019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l1_zhongguo_main, "method 'onViewClicked'");
    view2131231018 = view;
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
    // A second unbind fails here instead of calling methods on views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's view fields lets the views be released with the layout even while the
    // fragment object lives on.
    target.mViewPager = null;
    target.tvBannertext = null;
    target.points = null;
    target.imageZhongyuang = null;
    target.imageZhongyang = null;
    target.banner = null;
    target.imgChujivip = null;
    target.imgZhongjivip = null;
    target.imgGaojivip = null;
    target.rlZhongyangDenglu = null;
    target.rlZhongyangWeidenglu = null;
    target.imgV4vip = null;
    target.imgV5vip = null;
    target.imgV6vip = null;
    target.rlZhongguoDenglu = null;
    target.rlZhongguoWeidenglu = null;

    // Removing the listeners breaks the link from each view back to the target, because every
    // anonymous listener holds target.
    view2131231165.setOnClickListener(null);
    view2131231165 = null;
    view2131231164.setOnClickListener(null);
    view2131231164 = null;
    view2131231153.setOnClickListener(null);
    view2131231153 = null;
    view2131231152.setOnClickListener(null);
    view2131231152 = null;
    view2131231019.setOnClickListener(null);
    view2131231019 = null;
    view2131231018.setOnClickListener(null);
    view2131231018 = null;

    // Cleared last, so the check at the top of unbind rejects any later call.
    this.target = null;
  }
}
