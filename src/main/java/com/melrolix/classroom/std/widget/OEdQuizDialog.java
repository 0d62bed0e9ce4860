/*
 * A quiz overlay that a post-login activity hosts in its root layout. The caller sets the session
 * id, version flag, background and click options, then calls show to attach the overlay. When
 * answering is enabled, a tap on the success background sends the answer through the API service.
 * If the reply names this student as selected, the dialog turns off answering, shows a success
 * message and lets a background tap detach it.
 */
package com.melrolix.classroom.std.widget;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.databinding.WidgetOedQuizDialogBinding;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.view.OEdPostLoginActivity;
import com.melrolix.model.widget.QuizSessionDTO;

import rx.Observable;

public class OEdQuizDialog extends FrameLayout {
    private static final String TAG = "OEdQuizDialog";

    private OEdPostLoginActivity activity;
    /**
     * Chooses the answer endpoint: true calls doQuizAnswerV2, false (the default) calls
     * doQuizAnswer.
     */
    private boolean newVersion = false;
    private WidgetOedQuizDialogBinding binding;
    /**
     * Stays null until setQuizSessionId is called, and doQuizAnswer sends nothing while it is
     * null.
     */
    private Long quizSessionId;

    public OEdQuizDialog(@NonNull OEdPostLoginActivity activity) {
        super(activity);
        this.activity = activity;
        init();
    }

    public boolean isNewVersion() {
        return newVersion;
    }

    public void setNewVersion(boolean newVersion) {
        this.newVersion = newVersion;
    }

    public void setQuizSessionId(Long quizSessionId) {
        this.quizSessionId = quizSessionId;
        Log.d(TAG, "quizSessionId: " + quizSessionId);
        Log.d(TAG, "studentId: " + AppContext.getUid());
    }

    private void init() {
        // Inflating with attachToRoot true makes the layout a child of this FrameLayout, so the
        // binding's views live inside the dialog.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.widget_oed_quiz_dialog, this, true);
    }

    public void setQuizBg(boolean success, boolean fail) {
        binding.tvQuizSuccessBg.setVisibility(success ? VISIBLE : GONE);
        binding.tvQuizFailBg.setVisibility(fail ? VISIBLE : GONE);
    }

    public void setQuizInfo(String info) {
        binding.tvQuizInfo.setText(info);
    }

    public void setBgClick(boolean click) {
        // Passing null clears the listener, so background taps no longer close the dialog.
        binding.viewBg.setOnClickListener(click ? v -> removeDialog() : null);
    }

    private void removeDialog() {
        if (binding != null) {
            binding.unbind();
        }
        activity.getRootLayout().removeView(this);
    }

    public void show() {
        if (activity.getRootLayout() != null) {
            // Only one quiz dialog can show at a time. If a view tagged with this class's TAG is
            // already in the root layout, show does nothing.
            View v = activity.getRootLayout().findViewWithTag(TAG);
            if (v == null) {
                this.setTag(TAG);
                activity.getRootLayout().addView(this);
                this.bringToFront();
                activity.getRootLayout().requestLayout();
                activity.getRootLayout().invalidate();
            }
        }
    }

    public void setQuizBtnClick(Boolean quizBtnClick) {
        // Answering is triggered by the success background view itself, and false removes that
        // listener.
        binding.tvQuizSuccessBg.setOnClickListener(quizBtnClick ? v -> doQuizAnswer() : null);
    }

    private void doQuizAnswer() {
        if (this.quizSessionId != null) {
            try {
                // A non-numeric uid throws NumberFormatException, which the catch below reports as
                // an event, so no request is made.
                final Long studentId = Long.parseLong(AppContext.getUid());
                Observable<QuizSessionDTO> ob;
                if (newVersion) {
                    ob = AppContext.getApiService().getRayServiceJackson()
                            .doQuizAnswerV2(studentId, quizSessionId);
                } else {
                    ob = AppContext.getApiService().getRayServiceJackson()
                            .doQuizAnswer(studentId, quizSessionId);
                }
                ob.compose(activity.applyOEdTransformers(false))
                        .subscribe(quizSessionDTO -> {
                            // Long.equals compares values, so boxed ids from the reply and the
                            // parsed uid match by number. Any other selected student leaves the
                            // dialog unchanged.
                            if (quizSessionDTO.getSelectedStudentId().equals(studentId)) {
                                // Answering is disabled once it has been accepted, which stops
                                // repeat submissions, and the background becomes the way to close
                                // the dialog.
                                setQuizBtnClick(false);
                                setQuizInfo(activity.getString(R.string.oed_end_quiz_session_success));
                                setBgClick(true);
                            }
                        }, throwable -> {
                            // Errors are only logged, and the click listener stays set so the
                            // student can tap again.
                            Log.d(TAG, "do quiz answer error: " + throwable);
                        });
            } catch (NumberFormatException e) {
                SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_no_intent_use_master_api",
                        e.toString());
                Log.d(TAG, "doQuizAnswer: " + e);
            }
        }
    }
}
