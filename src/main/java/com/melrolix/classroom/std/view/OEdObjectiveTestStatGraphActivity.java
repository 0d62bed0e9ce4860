/*
 * Shows one student's results for a test session. It reads the session id from saved state or the
 * launching intent, then fetches the review data and the session statistics. From these it fills
 * the score, correct-rate and rank labels for the current user and shows one of two statistics
 * fragments. The review request runs first and fills expandQuesList before the statistics request
 * is made, so both fragments get the flattened question list. Each fragment is added to the
 * layoutStat container once and later only hidden or shown, and currentFrag tracks which one is
 * visible.
 */
package com.melrolix.classroom.std.view;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.databinding.ActivityOedStdTestObjectiveStatGraphBinding;
import com.melrolix.classroom.std.fragment.TestStatRankFragment;
import com.melrolix.classroom.std.fragment.TestStatTimeFragment;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.utils.QuickTestUtils;
import com.melrolix.classroom.std.utils.UserUtils;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.QuestionDTO;
import com.melrolix.model.QuestionType;
import com.melrolix.model.TestDTO;
import com.melrolix.model.TestSessionStatDTO;
import com.melrolix.model.TestSessionStatForReviewDTO;
import com.melrolix.model.TestSessionStatOfRankingDTO;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 测验统计页面
 */
public class OEdObjectiveTestStatGraphActivity extends OEdPostLoginActivity {

	private ImageView ivBack;
	private ViewGroup layoutRoot; //工具 悬浮窗口容器
	private TextView tvCorrectRate, tvRank, tvScore, tvTestName;
	private long testSessionId;
	private TestStatTimeFragment fragTime = null;
	private TestStatRankFragment fragRank = null;
	/**
	 * These flags record whether each fragment has already been added to the container, so a later
	 * switch shows it instead of adding it a second time.
	 */
	private boolean fragTimeCreated = false;
	private boolean fragRankCreated = false;
	private ImageView ivUserFigure; //用户图像
	private ActivityOedStdTestObjectiveStatGraphBinding binding;
	/**
	 * Holds the questions with each synthetic question replaced by its children. Only
	 * getSortQuestionList appends to it, and both fragments receive the same list.
	 */
	List<QuestionDTO> expandQuesList = new ArrayList<QuestionDTO>();

	@Override
	public void onBackPressed() {
		// An open dialog consumes the back press first, and a locked screen ignores it; the
		// activity finishes only when neither applies.
		if (closeDialogOnBackPressed()) {
			return;
		}
		if (isScreenLocked()) {
			return;
		}
		finish();
	}

	@Override
	public ViewGroup getRootLayout() {
		return this.layoutRoot;
	}

	@Override
	protected void preDoOnCreate() {
		binding = DataBindingUtil.setContentView(this, R.layout.activity_oed_std_test_objective_stat_graph);
		binding.setUser(AppContext.getMyInfoObs());
		// layoutRoot is looked up right after the binding sets the content view, so getRootLayout
		// returns the container from the inflated layout.
		layoutRoot = (ViewGroup) findViewById(R.id.layoutRoot);
	}

	@Override
	@SuppressLint("StaticFieldLeak")
	protected void doOnCreate(Bundle savedInstanceState) {
		super.doOnCreate(savedInstanceState);
		initUserInfoView();
		super.addToolBox();
		ivUserFigure = (ImageView) findViewById(R.id.oed_std_test_figure);
		ivUserFigure.setImageResource(UserUtils.getStdFullImageRes());

		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvTestName = (TextView) findViewById(R.id.tvTestName);
		tvScore = (TextView) findViewById(R.id.tvScore);
		tvCorrectRate = (TextView) findViewById(R.id.tvCorrectRate);
		tvRank = (TextView) findViewById(R.id.tvRank);
		// Saved state takes priority over intent extras; both use the key written in
		// onSaveInstanceState, and a missing id becomes 0.
		final Bundle bundle;
		if (savedInstanceState == null) {
			bundle = getIntent().getExtras();
		} else {
			bundle = savedInstanceState;
		}
		if (bundle != null) {
			testSessionId = bundle.getLong("intent_extra_test_session_id", 0);
			getTestSessionStatForReview();
		} else {
			Log.w("oed.std", String.format("%s: Empty intent extras", this.getClass().getSimpleName()));
		}
	}

	/**
	 * The two requests are chained, so the review result is processed inside flatMap before the
	 * statistics request is issued. An id of 0 emits null instead of making a second request, and
	 * the subscriber turns null into a warning toast. Errors are logged and reported but show no
	 * message.
	 */
	private void getTestSessionStatForReview() {
		getApiService().getRayServiceJackson()
				.getTestSessionForReview(AppContext.getUserState().getUid(), testSessionId)
				.flatMap(res -> {
					getSortQuestionList(res);
					final Observable<TestSessionStatDTO> o;
					if (testSessionId != 0) {
						o = getApiService().getRayServiceJackson()
								.getTestSessionStat(AppContext.getUserState().getUid(), testSessionId);
					} else {
						Log.w("oed.std", String.format("%s: Empty test session id in intent extras", this.getClass().getSimpleName()));
						o = Observable.just(null);
					}
					return o;
				})
				.compose(applyOEdTransformers(true))
				.subscribe(result -> {
					if (result == null) {
						OEdToastUtils.warn(AppContext.getInstance(), AppContext.getInstance().getString(R.string.oed_std_general_error_loading_data));
					} else {
						loadStatGraph(result);
					}
				}, e -> {
					Log.w("oed.std", e);
					SupportUtils.reportEvent(AppContext.getHttpUtils(), "failed_to_get_test_session_statistics_data", ExceptionUtils.stackTraceToString(e));
				});
	}

	/**
	 * Example: questions [single, synthetic with 3 children, unrecognised type] add 4 entries, the
	 * single and the 3 children, and drop the unrecognised one. A synthetic question with null
	 * children adds nothing, and a null argument leaves the list unchanged. The list is never
	 * cleared here, so repeated calls append again.
	 */
	private void getSortQuestionList(final TestSessionStatForReviewDTO testSessionStatForReviewDTO) {
		if (testSessionStatForReviewDTO != null) {
			TestDTO test = testSessionStatForReviewDTO.getTest();
			int size = test.getQuestions().size();
			for (int i = 0; i < size; i++) {
				QuestionDTO ques = (QuestionDTO) test.getQuestions().get(i);
				if (QuestionType.fromString(ques.getType()) != null) { //过滤识别不了的问题类型
					if (QuestionType.SYNTHETIC.getType().equalsIgnoreCase(ques.getType())) {
						List<QuestionDTO> children = ques.getChildQuestions();
						if (children != null) {
							expandQuesList.addAll(children);
						}
					} else {
						expandQuesList.add(ques);
					}
				}
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putLong("intent_extra_test_session_id", this.testSessionId);
	}

	private void loadStatGraph(TestSessionStatDTO viewModel) {

		tvTestName.setText(viewModel.getTestName());
		// Looks for the ranking row whose student id equals the current uid as text, ignoring
		// case, and stops at the first match. If no row matches, the three labels keep their
		// previous text. The score shows one decimal, so 87.25 displays as "87.3".
		for (final TestSessionStatOfRankingDTO.RowViewModel row : viewModel.getStatOfRank().getRows()) {
			if (StringUtils.equalsIgnoreCase(row.getStdId(), "" + AppContext.getMyInfo().uid)) {
				tvScore.setText(String.format("%.1f", row.getTotalPoint2()));
				tvCorrectRate.setText(row.getCorrectRate() + "%");
				tvRank.setText("" + row.getStdRank());
				break;
			}
		}

		fragTime = new TestStatTimeFragment(viewModel.getStatByTime(), expandQuesList);
		fragRank = new TestStatRankFragment(viewModel.getStatOfRank(), expandQuesList);
		// Quick tests open on the ranking fragment and call finishLoading here, while other tests
		// open on the time fragment.
		if (QuickTestUtils.isQuickTest(AppContext.getTest())) {
			switchToFragRank();
			this.finishLoading();
		} else {
			switchToFragTime();
		}
	}

	/**
	 * Does nothing when the time fragment is already current. Otherwise it hides the current
	 * fragment, then either adds the time fragment on first use under a tag from resources or
	 * shows it. The transaction is put on the back stack.
	 */
	public void switchToFragTime() {
		if (currentFrag != fragTime) {
			FragmentManager fragmentManager = getFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			if (currentFrag != null) {
				fragmentTransaction.hide(currentFrag);
			}
			if (fragTimeCreated) {
				fragmentTransaction.show(fragTime);
			} else {
				fragmentTransaction.add(R.id.layoutStat, fragTime, getResources().getString(R.string.oed_std_test_stat_frag_datitongji));
				fragTimeCreated = true;
			}
			currentFrag = fragTime;
			fragmentTransaction.addToBackStack(null);
			commitFragmentTransaction(fragmentTransaction);
		}
	}

	/**
	 * Same steps as switchToFragTime, applied to the ranking fragment and its own created flag.
	 */
	public void switchToFragRank() {
		if (currentFrag != fragRank) {
			FragmentManager fragmentManager = getFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			if (currentFrag != null) {
				fragmentTransaction.hide(currentFrag);
			}
			if (fragRankCreated) {
				fragmentTransaction.show(fragRank);
			} else {
				fragmentTransaction.add(R.id.layoutStat, fragRank, getResources().getString(R.string.oed_std_test_stat_frag_chengjipaiming));
				fragRankCreated = true;
			}
			currentFrag = fragRank;
			fragmentTransaction.addToBackStack(null);
			commitFragmentTransaction(fragmentTransaction);
		}
	}

	@Override
	protected void setExtraToolBarVisibility(int visibility) {
		// Only the back icon follows the extra toolbar visibility.
		this.ivBack.setVisibility(visibility);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// binding is assigned in preDoOnCreate, and the null check covers the activity being
		// destroyed before that point.
		if (binding != null) {
			binding.unbind();
		}
	}

	/**
	 * This is the fragment currently shown in layoutStat, and it stays null until the first
	 * switch. Both switch methods compare it by reference.
	 */
	private Fragment currentFrag = null;
}
