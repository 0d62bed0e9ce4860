/*
 * Lets a student type and submit an answer to the subjective test question of one test session,
 * while showing a countdown of the session's remaining time. The session id arrives as an intent
 * extra or from saved state. loadQuestion fetches the session and then its subjective test, stores
 * that test in AppContext and shows its question; submitAnswer later reads the test back from
 * AppContext to build the answer. The countdown starts only when a duration-update broadcast for
 * this same session reaches the action handler, and each such update replaces the running timer.
 */
package com.melrolix.classroom.std.view;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.databinding.ActivityOedStdTestSubjectiveTestBinding;
import com.melrolix.classroom.std.widget.OEdAlertDialog;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.SubjectiveTestDTO;
import com.melrolix.model.SubmitTestAnswerDTO;

import java.util.HashMap;
import java.util.Map;

public class OEdSubjectiveTestActivity extends OEdPostLoginActivity {
	
	private ViewGroup layoutRoot;
	private TextView tvTestStatus;
	private TextView tvTimer;
	private Button btSubmit;
	private OEdAlertDialog dialogAlert;
	private ActivityOedStdTestSubjectiveTestBinding binding;
	private CountDownTimer timer;
	private long testSessionId;
	private ImageView ivEdit;
	private EditText etAnswer;
	
	@Override
	public ViewGroup getRootLayout() {
		return layoutRoot;
	}

	@Override
	protected void preDoOnCreate() {
		binding = DataBindingUtil.setContentView(this, R.layout.activity_oed_std_test_subjective_test);
        binding.setUser(AppContext.getMyInfoObs());
		layoutRoot = (ViewGroup)findViewById(R.id.layoutRoot);
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		super.doOnCreate(savedInstanceState);
		
		initUserInfoView();
		super.addToolBox();

		tvTestStatus = (TextView)findViewById(R.id.tvTestStatus);
		tvTimer = (TextView)findViewById(R.id.tvTestTimer);
		btSubmit = (Button)findViewById(R.id.btSubmit);
		btSubmit.setOnClickListener(v -> submitAnswer());
		dialogAlert = (OEdAlertDialog)findViewById(R.id.dialogAlert);
		
		ivEdit = (ImageView) findViewById(R.id.ivEdit);
		ivEdit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// etAnswer is assigned further down in doOnCreate, which has finished before any
				// click can arrive.
				etAnswer.setVisibility(View.VISIBLE);
			}
		});
		
		etAnswer = (EditText) findViewById(R.id.etAnswer);
		etAnswer.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Non-empty text is aligned top-left like a writing area, and a cleared field
				// returns to centered alignment.
				if(s.length()>0) {
					etAnswer.setGravity(Gravity.TOP|Gravity.LEFT);
				} else {
					etAnswer.setGravity(Gravity.CENTER);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		Bundle bundle = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
		// 0 stands for no session: loadQuestion then fetches nothing, and submitAnswer only shows
		// a warning.
		testSessionId = bundle == null ? 0 : bundle.getLong("intent_extra_test_session_id", 0);
		loadQuestion();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong("intent_extra_test_session_id", testSessionId);
	}

	/** The session's subjective test: its question is what the answer goes to. */
	private void loadQuestion() {
		if (testSessionId == 0) {
			return;
		}
		// The second request depends on the first, hence flatMap: the fetched session supplies the
		// test id that selects the subjective test.
		AppContext.getFleafServiceJackson().getTestSession(testSessionId)
				.flatMap(ts -> AppContext.getFleafServiceJackson().getSbjTest(ts.getTestId()))
				.compose(applyOEdTransformers())
				.subscribe(test -> {
					AppContext.setSubjTest(test);
					((TextView) findViewById(R.id.tvQuesTitle)).setText(Html.fromHtml(test.getQuestion().getQuestion()));
				}, t -> {
					Log.w("oed.std", t);
					// Clearing the stored test on failure keeps submitAnswer from sending an
					// answer against a test left over from an earlier load.
					AppContext.setSubjTest(null);
				});
	}

	/**
	 * Sends the typed answer to the current subjective test's question in this test session.
	 */
	private void submitAnswer() {
		SubjectiveTestDTO sbjTest = AppContext.getSubjTest();
		// The checks cover a missing session, a failed or still-running load, and a test without a
		// question.
		if (testSessionId == 0 || sbjTest == null || sbjTest.getQuestion() == null) {
			OEdToastUtils.warn(this, getString(R.string.oed_std_general_error_submit_answer));
			return;
		}
		SubmitTestAnswerDTO dto = new SubmitTestAnswerDTO();
		dto.setTestSessionId(testSessionId);
		dto.setQuestionId(sbjTest.getQuestion().getId());
		dto.setStudentId(AppContext.getUserState().getUid());
		dto.setAnswer(etAnswer.getText().toString());
		AppContext.getRayServiceJackson().submitObjTestAnswer(dto)
				.compose(applyOEdTransformers())
				.subscribe(nil -> {
					OEdToastUtils.info(this, getString(R.string.oed_std_board_success_submit));
					// Disabling the button after success prevents a second submission; on failure
					// it stays enabled so the student can try again.
					btSubmit.setEnabled(false);
				}, t -> {
					Log.w("oed.std", t);
					OEdToastUtils.warn(this, getString(R.string.oed_std_general_error_submit_answer));
				});
	}

	@Override
	protected void setExtraToolBarVisibility(int visibility) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops the timer's ticks from writing to the views of a destroyed activity.
		if(timer != null) {
			timer.cancel();
		}
		if(binding!=null)
			binding.unbind();
	}

	@Override
	protected Map<String, ActionHandler> getExtraActionHandlers() {
		return new HashMap<String, ActionHandler>() {{
			 put("intent_com_melrolix_std_update_test_session_duration", new ActionHandler() {
				@Override
				public void onReceive(Intent intent) {
					long sessionId = intent.getLongExtra("intent_extra_test_session_id", 0);
					long remainingTime = intent.getLongExtra("intent_extra_oed_std_test_session_remaining_time", 0);
					// Both ids default to 0, so the non-zero check keeps a broadcast without the
					// extra from matching an activity that has no session.
					if(testSessionId != 0 && testSessionId == sessionId) {
						restartTimer(sessionId, remainingTime);
					}
				}
			});
		}};
	}
	
	private void restartTimer(long testSessionId, long testDuration) {
		if(timer != null) {
			timer.cancel();
		}
		
		// Milliseconds become whole minutes and then hours and minutes, always rounding down:
		// 5,400,000 ms is 90 minutes, shown as 01:30, and 59,999 ms shows 00:00.
		long minutes = (testDuration/60/1000);
		long h = minutes /60;
		long m = minutes % 60;

		tvTimer.setText(String.format("%02d:%02d", h, m));
		timer = new TestSessionCountDownTimer(testSessionId, testDuration, 60*1000);
		timer.start();
	}
	
	/**
	 * Counts down from the given duration in one-minute steps, refreshing the hh:mm label on each
	 * tick with the same rounding as restartTimer. When time runs out, it shows a timeout toast
	 * through the application context, but only while the activity is in the foreground.
	 */
	class TestSessionCountDownTimer extends CountDownTimer {
		
		private long sessionId;

		public TestSessionCountDownTimer(long sessionId, long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			this.sessionId = sessionId;
		}
		
		@Override
        public void onTick(long millisUntilFinished) {
            long minutes = (millisUntilFinished/60/1000);
			long h = minutes /60;
			long m = minutes % 60;

			tvTimer.setText(String.format("%02d:%02d", h, m));
		        }

        @Override
        public void onFinish() {
        	if(isForeground) {
        		OEdToastUtils.warn(AppContext.getInstance(), AppContext
    					.getInstance().getResources()
    					.getString(R.string.oed_std_test_objective_timeout));
        	}
        }
	}
}
