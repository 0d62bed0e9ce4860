/*
 * Shows a subjective test question full screen, with its HTML content in a touchable image-text
 * view and its title in a heading. Both strings come from the launching intent's extras on first
 * creation, or from the saved state afterwards, under the same two keys that onSaveInstanceState
 * writes. The exit button goes through onBackPressed, so both ways out finish without an exit
 * animation. The annotation button opens the inherited blankboard screen.
 */
package com.melrolix.classroom.std.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.widget.OEdTouchImageTextView;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdTextView;

public class OEdSubjTestQuestionFullscreenActivity extends OEdSvcAwareBaseActivity {
	
	private ImageView ivExit;
	private OEdTouchImageTextView tvQuestion;
	private String content;
	private RelativeLayout rootLayout;
	private ImageView ivAnnotation;
	private OEdTextView tvTitle;
	private String title;

	@Override
	protected void preDoOnCreate() {
		setContentView(R.layout.activity_oed_subjective_question_fullscreen_view);
		// rootLayout is looked up right after the layout is set, because findViewById finds
		// nothing before a content view exists.
		rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		super.doOnCreate(savedInstanceState);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		tvQuestion = (OEdTouchImageTextView) findViewById(R.id.question_content);
		ivExit = (ImageView) findViewById(R.id.ivExit);
		ivAnnotation = (ImageView) findViewById(R.id.ivAnnotation);
		tvTitle  = (OEdTextView) findViewById(R.id.title);
        
        // A saved state, when present, takes priority over the intent, so a recreated activity
        // restores what it showed; with neither, content and title stay null and their views keep
        // their layout defaults.
        Bundle bundle = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
		
		if (bundle != null) {
			content = bundle.getString("subjective_test_question_content");
			title = bundle.getString("subjective_test_title");
		}
		
		// Null or blank content is skipped; otherwise trailing whitespace is trimmed before the
		// HTML is rendered.
		if(!StringUtils.isNullOrWhiteSpaces(content)) {
			tvQuestion.setTouchableHtmlText(StringUtils.trimTrailingWhitespace(content).toString());
		}
		
		if(!StringUtils.isNullOrWhiteSpaces(title)) {
			tvTitle.setText(StringUtils.trimTrailingWhitespace(title).toString());
		}
		
		ivExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		ivAnnotation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showAnnotationBlankboardActivity();
			}
		});
        
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Blank values are not saved, so a recreation reads null for them and leaves the views
		// untouched.
		if(!StringUtils.isNullOrWhiteSpaces(content))
			outState.putString("subjective_test_question_content", content);
		
		if(!StringUtils.isNullOrWhiteSpaces(title))
			outState.putString("subjective_test_title", title);
	}

	@Override
	protected void setExtraToolBarVisibility(int visibility) {
		ivExit.setVisibility(visibility);
		ivAnnotation.setVisibility(visibility);
	}

	@Override
	public void onBackPressed() {
		finish();
		// Passing 0 for both animations suppresses the transition after finish.
		overridePendingTransition(0, 0);
	}

	@Override
	public ViewGroup getRootLayout() {
		return rootLayout;
	}
	
}
