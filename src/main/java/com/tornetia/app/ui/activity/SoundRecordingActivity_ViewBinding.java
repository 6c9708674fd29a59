/*
 * Binds the views of a recording screen into the fields of a SoundRecordingActivity, and sends
 * taps on four of them to the activity's onViewClicked. The constructor finds each view by id in
 * source and casts it to the field's type. For each clickable view it also keeps a private
 * reference so the listener can be detached later. unbind is meant to run once after construction:
 * it nulls every target field, clears the four listeners and drops the target, and a second call
 * throws IllegalStateException.
 */
package com.tornetia.app.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.doublewave.DoubleWaveView;
import com.tornetia.app.R;

/**
 * The binding is typed on T so it also serves subclasses of SoundRecordingActivity. It writes the
 * activity's fields directly, so those fields must be visible from this package.
 */
public class SoundRecordingActivity_ViewBinding<T extends SoundRecordingActivity> implements Unbinder {
    protected T target;

    /**
     * These four references exist only so unbind can remove the click listeners; the matching
     * activity fields are nulled separately.
     */
    private View checkFenduanView;
    private View txtGuanbiFengduanView;
    private View l1ShareView;
    private View checkQuxiaoView;

    public SoundRecordingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent from the layout or has another type.
        // The quoted string names the field in the error it raises.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.imgContent = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'imgContent'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.waveView = Utils.findRequiredViewAsType(source, R.id.waveView, "field 'waveView'", DoubleWaveView.class);
        target.checkYuanchang = Utils.findRequiredViewAsType(source, R.id.check_yuanchang, "field 'checkYuanchang'", CheckBox.class);
        View view;
        // A view that is both a field and a click target is looked up once and then cast, so the
        // same instance ends up in the field, in checkFenduanView and as the listener's owner.
        view = Utils.findRequiredView(source, R.id.check_fenduan, "field 'checkFenduan' and method 'onViewClicked'");
        target.checkFenduan = Utils.castView(view, R.id.check_fenduan, "field 'checkFenduan'", CheckBox.class);
        checkFenduanView = view;
        // Taps go through DebouncingOnClickListener, which collapses rapid repeated taps on these
        // views into one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                // All four clickable views call this one handler, which tells them apart by the
                // view passed in.
                target.onViewClicked(clicked);
            }
        });
        target.checkLuyin = Utils.findRequiredViewAsType(source, R.id.check_luyin, "field 'checkLuyin'", CheckBox.class);
        target.relativeSound = Utils.findRequiredViewAsType(source, R.id.relative_sound, "field 'relativeSound'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.txt_guanbi_fengduan, "field 'txtGuanbiFengduan' and method 'onViewClicked'");
        target.txtGuanbiFengduan = Utils.castView(view, R.id.txt_guanbi_fengduan, "field 'txtGuanbiFengduan'", TextView.class);
        txtGuanbiFengduanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.l1_share, "field 'l1Share' and method 'onViewClicked'");
        target.l1Share = Utils.castView(view, R.id.l1_share, "field 'l1Share'", LinearLayout.class);
        l1ShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.linearBottom = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'linearBottom'", LinearLayout.class);
        target.checkHuifang = Utils.findRequiredViewAsType(source, R.id.check_huifang, "field 'checkHuifang'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.check_quxiao, "field 'checkQuxiao' and method 'onViewClicked'");
        target.checkQuxiao = Utils.castView(view, R.id.check_quxiao, "field 'checkQuxiao'", CheckBox.class);
        checkQuxiaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.checkTijiao = Utils.findRequiredViewAsType(source, R.id.check_tijiao, "field 'checkTijiao'", CheckBox.class);
        target.relativePlay = Utils.findRequiredViewAsType(source, R.id.relative_play, "field 'relativePlay'", RelativeLayout.class);
    }

    public void unbind() {
        T target = this.target;
        // This guard makes a repeated unbind fail loudly instead of touching views that were
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.txtTitle = null;
        target.imgContent = null;
        target.mRecyclerView = null;
        target.waveView = null;
        target.checkYuanchang = null;
        target.checkFenduan = null;
        target.checkLuyin = null;
        target.relativeSound = null;
        target.txtGuanbiFengduan = null;
        target.txt = null;
        target.l1Share = null;
        target.linearBottom = null;
        target.checkHuifang = null;
        target.checkQuxiao = null;
        target.checkTijiao = null;
        target.relativePlay = null;

        // The listener is removed before the reference is dropped because the anonymous listener
        // captures target; leaving it attached would keep the activity reachable from the view.
        checkFenduanView.setOnClickListener(null);
        checkFenduanView = null;
        txtGuanbiFengduanView.setOnClickListener(null);
        txtGuanbiFengduanView = null;
        l1ShareView.setOnClickListener(null);
        l1ShareView = null;
        checkQuxiaoView.setOnClickListener(null);
        checkQuxiaoView = null;

        // Clearing target last is what arms the guard at the top of unbind.
        this.target = null;
    }
}
