/*
 * Shows a connect-type question's content full screen. Content HTML and question number come from
 * saved state or intent extras; the content goes into a touchable view and the number into a title
 * built from two format strings. The exit button and back both finish with no transition
 * animation, and the annotation button opens the annotation blankboard. Non-blank values are saved
 * again for recreation.
 */
package com.melrolix.classroom.std.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.widget.OEdTouchImageTextView;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdTextView;

public class OEdConnectOptFullScreenActivity extends OEdSvcAwareBaseActivity {

    private OEdTouchImageTextView touchImageTextView;
    /**
     * Empty defaults keep the blank checks in onSaveInstanceState valid when no extras arrive.
     */
    private String content = "";
    private String quesNo = "";

    private ImageView ivExit, ivAnnotation;
    private OEdTextView tvTitle;
    @Override
    protected void preDoOnCreate() {
        setContentView(R.layout.activity_oed_conn_opt_full_screen);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);

        touchImageTextView = (OEdTouchImageTextView) findViewById(R.id.connect_opt_content);
        ivExit = (ImageView) findViewById(R.id.ivExit);
        ivAnnotation = (ImageView) findViewById(R.id.ivAnnotation);
        tvTitle = (OEdTextView) findViewById(R.id.title);

        // Exit goes through onBackPressed so both paths share the no-animation finish.
        View.OnClickListener exit = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        };
        ivExit.setOnClickListener(exit);
        ivAnnotation.setOnClickListener(v -> showAnnotationBlankboardActivity());

        // Saved state is preferred, since onSaveInstanceState writes the same keys.
        Bundle extras = (savedInstanceState != null) ? savedInstanceState : getIntent().getExtras();
        if (extras != null) {
            content = extras.getString("intent_extra_conn_opt_content", "");
            quesNo = extras.getString("intent_extra_conn_opt_quesno", "");

            // Blank content leaves the view as the layout defines it.
            if (!StringUtils.isNullOrWhiteSpaces(content)) {
                touchImageTextView.setTouchableHtmlText(content);
            }

            if (!StringUtils.isNullOrWhiteSpaces(quesNo)) {
                // The formatted question number becomes the outer format's first argument and the
                // connect-type label its second.
                String title = String.format(getResources().getString(R.string.question_stat_opt_ques_full_screen_symbol),
                        String.format(getResources().getString(R.string.question_stat_opt_general_ques_no), quesNo),
                        getResources().getString(R.string.objective_test_question_type_connect));
                tvTitle.setText(title);
            }
        }
    }

    @Override
    public ViewGroup getRootLayout() {
        return (ViewGroup) findViewById(R.id.layoutRoot);
    }

    /**
     * The exit and annotation icons follow the toolbar visibility the caller passes.
     */
    @Override
    protected void setExtraToolBarVisibility(int visibility) {
        ivExit.setVisibility(visibility);
        ivAnnotation.setVisibility(visibility);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Zero resource ids turn off the exit animation after finish.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Blank values are not stored; on restore getString then falls back to "", giving the same
        // blank state.
        if (!StringUtils.isNullOrWhiteSpaces(content)) {
            outState.putString("intent_extra_conn_opt_content", content);
        }
        if (!StringUtils.isNullOrWhiteSpaces(quesNo)) {
            outState.putString("intent_extra_conn_opt_quesno", quesNo);
        }
    }
}
