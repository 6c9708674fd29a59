/*
 * Fills the view fields of a NotCommentDetailActivity from a view hierarchy and clears them again.
 * The constructor looks up each id in source and casts it to its field's type, and unbind nulls
 * the same thirteen fields before dropping the target. A field added to the activity needs a line
 * in both places.
 */
package com.tornetia.app.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.idlestar.ratingstar.RatingStarView;
import com.tornetia.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NotCommentDetailActivity_ViewBinding<T extends NotCommentDetailActivity> implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind call is detected.
     */
    protected T target;

    public NotCommentDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field in its message, when the id is missing
        // from source or the view has another type.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        // txtTitle is bound to the id txt_titles.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_titles, "field 'txtTitle'", TextView.class);
        target.imgContent = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'imgContent'", ImageView.class);
        target.imgAvater = Utils.findRequiredViewAsType(source, R.id.img_avater, "field 'imgAvater'", CircleImageView.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
        target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
        target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
        target.check_paly = Utils.findRequiredViewAsType(source, R.id.check_paly, "field 'check_paly'", CheckBox.class);
        target.rsvSongname = Utils.findRequiredViewAsType(source, R.id.rsv_songname, "field 'rsvSongname'", RatingStarView.class);
        target.rsvSound = Utils.findRequiredViewAsType(source, R.id.rsv_sound, "field 'rsvSound'", RatingStarView.class);
        target.rsvRhythm = Utils.findRequiredViewAsType(source, R.id.rsv_rhythm, "field 'rsvRhythm'", RatingStarView.class);
        target.rsvPerformance = Utils.findRequiredViewAsType(source, R.id.rsv_performance, "field 'rsvPerformance'", RatingStarView.class);
        target.rsvProficiency = Utils.findRequiredViewAsType(source, R.id.rsv_proficiency, "field 'rsvProficiency'", RatingStarView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The bindings can be cleared once; a repeated call throws instead of touching the
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.scrollView = null;
        target.txtTitle = null;
        target.imgContent = null;
        target.imgAvater = null;
        target.txtName = null;
        target.txtTime = null;
        target.editContent = null;
        target.check_paly = null;
        target.rsvSongname = null;
        target.rsvSound = null;
        target.rsvRhythm = null;
        target.rsvPerformance = null;
        target.rsvProficiency = null;

        // Dropping the target makes any later unbind hit the guard above.
        this.target = null;
    }
}
