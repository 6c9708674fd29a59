/*
 * Binds the views of a question screen into a TestQuestionsActivity, and sends taps on the left
 * and right question images to its onViewClicked. The constructor assigns eleven views to fields.
 * The right image only gets a listener and has no field. unbind nulls those eleven fields,
 * detaches both listeners and clears the target; calling it a second time throws
 * IllegalStateException.
 */
package com.tornetia.app.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornetia.app.R;

public class TestQuestionsActivity_ViewBinding<T extends TestQuestionsActivity> implements Unbinder {
    protected T target;

    /**
     * These references are held only so unbind can remove the two click listeners.
     */
    private View imgLeftQuestionsView;
    private View imgRightQuestionsView;

    public TestQuestionsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
        target.imgContent = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'imgContent'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.txtAnswer = Utils.findRequiredViewAsType(source, R.id.txt_answer, "field 'txtAnswer'", TextView.class);
        target.linearAnswer = Utils.findRequiredViewAsType(source, R.id.linear_answer, "field 'linearAnswer'", LinearLayout.class);
        target.linearAnswerError = Utils.findRequiredViewAsType(source, R.id.linear_answer_error, "field 'linearAnswerError'", LinearLayout.class);
        target.linearAnswerErrorDESC = Utils.findRequiredViewAsType(source, R.id.linear_answer_error_desc, "field 'linearAnswerErrorDESC'", LinearLayout.class);
        // The field name and the id differ here: txtAnswerContent is bound to
        // txt_answer_error_content.
        target.txtAnswerContent = Utils.findRequiredViewAsType(source, R.id.txt_answer_error_content, "field 'txtAnswerContent'", TextView.class);
        target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
        target.radioPlay = Utils.findRequiredViewAsType(source, R.id.radio_play, "field 'radioPlay'", CheckBox.class);
        View view;
        // The left image is looked up once, stored in its field, kept for unbinding, and given the
        // listener.
        view = Utils.findRequiredView(source, R.id.img_left_questions, "field 'imgLeftQuestions' and method 'onViewClicked'");
        target.imgLeftQuestions = Utils.castView(view, R.id.img_left_questions, "field 'imgLeftQuestions'", ImageView.class);
        imgLeftQuestionsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View finder) {
                target.onViewClicked(finder);
            }
        });
        // The description mentions only the method because this view has no field; for the same
        // reason unbind has nothing to null for it on the target.
        view = Utils.findRequiredView(source, R.id.img_right_questions, "method 'onViewClicked'");
        imgRightQuestionsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View finder) {
                target.onViewClicked(finder);
            }
        });
    }

    public void unbind() {
        T target = this.target;
        // Once target has been cleared, a repeated unbind throws here instead of dereferencing
        // views that were released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.txtContent = null;
        target.imgContent = null;
        target.mRecyclerView = null;
        target.txtAnswer = null;
        target.linearAnswer = null;
        target.linearAnswerError = null;
        target.linearAnswerErrorDESC = null;
        target.txtAnswerContent = null;
        target.txtTime = null;
        target.radioPlay = null;
        target.imgLeftQuestions = null;

        // The listeners are detached before the references are dropped, because each listener
        // captures target.
        imgLeftQuestionsView.setOnClickListener(null);
        imgLeftQuestionsView = null;
        imgRightQuestionsView.setOnClickListener(null);
        imgRightQuestionsView = null;

        this.target = null;
    }
}
