/*
 * Shows a student's statistics for one ended board session: how many views, bravos and comments
 * their board received, and how many bravos and comments they sent. The board session id comes
 * from the intent extras or the saved state. When that id is missing or 0, an error toast is shown
 * and nothing loads. Otherwise loadData fetches the figures over HTTP in a background task and, on
 * success, stores them in statDTO for buildUI to write into the five count views.
 */
package com.melrolix.classroom.std.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.databinding.ActivityOedStdTestSubjectiveBoardEndedBinding;
import com.melrolix.classroom.std.utils.HttpUtils;
import com.melrolix.commons.utils.ConvertUtils;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.BoardSessionStatOfUserDTO;

import java.util.HashMap;

/**
 * This activity presents info about what has been done during a test session after its board has been ended. 
 */
public class OEdSubjectiveTestBoardEndedActivity extends OEdPostLoginActivity {
	
	private ViewGroup layoutRoot;
	private TextView tvGotViewCount;
	private TextView tvGotBravoCount;
	private TextView tvGotCommentCount;
	private TextView tvSendBravoCount;
	private TextView tvSendCommentCount;
	private ActivityOedStdTestSubjectiveBoardEndedBinding binding;
	private long boardSessionId;
	private BoardSessionStatOfUserDTO statDTO;
	
	@Override
	public ViewGroup getRootLayout() {
		return layoutRoot;
	}

	@Override
	protected void preDoOnCreate() {
		binding = DataBindingUtil.setContentView(this, R.layout.activity_oed_std_test_subjective_board_ended);
        binding.setUser(AppContext.getMyInfoObs());
		layoutRoot = (ViewGroup)findViewById(R.id.layoutRoot);
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		super.doOnCreate(savedInstanceState);
		
		initUserInfoView();
		
		tvGotViewCount = (TextView)findViewById(R.id.tvGotViewsCount);
		tvGotBravoCount = (TextView)findViewById(R.id.tvGotBravoCount);
		tvGotCommentCount = (TextView)findViewById(R.id.tvGotCommentCount);
		tvSendBravoCount = (TextView)findViewById(R.id.tvSendBravoCount);
		tvSendCommentCount = (TextView)findViewById(R.id.tvSendCommentCount);
		
		Bundle bundle = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
		if (bundle == null) {
			OEdToastUtils.error(this, getString(R.string.oed_std_general_internal_error_prefix) + "null bundle");
		} else {
			boardSessionId = bundle.getLong("intent_extra_board_session_id", 0);
			// 0 is the default for an absent extra, so it is treated as no session rather than
			// sent to the server.
			if(boardSessionId == 0) {
				OEdToastUtils.error(this, getString(R.string.oed_std_general_internal_error_prefix) + "board session id is 0");
			} else {
				loadData();	
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving the id lets a recreated activity reload the same statistics without the original
		// intent.
		outState.putLong("intent_extra_board_session_id", boardSessionId);	
	}
	
	/**
	 * Each call builds a new retryable task, and the retry handler calls loadData again, so a
	 * retry repeats the whole request from scratch.
	 */
	private void loadData() {
		new RetryableAsyncTask<Void, Void, BoardSessionStatOfUserDTO>() {

			@Override
			protected void doPreExecute() {
				startLoading();
			}

			@Override
			protected BoardSessionStatOfUserDTO doInBackground(Void... params) {
				BoardSessionStatOfUserDTO dto = null;
				try {
					HttpUtils httpUtils = AppContext.getHttpUtils();
					// The GET goes to the host's statofuser endpoint with the board session id and
					// the current user's uid as parameters, and the JSON reply is mapped onto
					// BoardSessionStatOfUserDTO.
					String json = httpUtils.httpGetForString(
							httpUtils.formatUrl(
									httpUtils.getHost() + "api/a/boardsession/statofuser", 
									new HashMap<String, Object>() { {
										put("boardSessionId", boardSessionId);
										put("userId", AppContext.getMyInfo().uid);
									}}));
					dto = ConvertUtils.newObjectMapper().readValue(json, BoardSessionStatOfUserDTO.class);
				} catch (Exception e) {
					Log.e("oed.std", "Failed to get board session stat of user data. " + ExceptionUtils.stackTraceToString(e));
					dto = null;
				}
				return dto;
			}

			@Override
			protected void doPostExecute(BoardSessionStatOfUserDTO result) {
				// Loading is finished before the result is checked, so the indicator stops on
				// success and failure alike.
				finishLoading();
				if(result == null) {
					setSucceed(false);
				} else {
					// statDTO is set before buildUI is called, because buildUI reads it and
					// assumes it is not null.
					statDTO = result;
					buildUI();
				}
			}
			
		}.performExecute(new RetryHandler<Void>() {
			@Override
			public void retry(Void... params) {
				loadData();
			}
		});
	}
	
	private void buildUI() {
		// A null count is shown as 0, so a reply missing a field still fills every view.
		tvSendBravoCount.setText(statDTO.getBravoCount() == null ? "0" : statDTO.getBravoCount().toString());
		tvSendCommentCount.setText(statDTO.getCommentCount() == null ? "0" : statDTO.getCommentCount().toString());
		tvGotViewCount.setText(statDTO.getBoardViewedCount() == null ? "0" : statDTO.getBoardViewedCount().toString());
		tvGotBravoCount.setText(statDTO.getBoardBravoedCount() == null ? "0" : statDTO.getBoardBravoedCount().toString());
		tvGotCommentCount.setText(statDTO.getBoardCommentedCount() == null ? "0" : statDTO.getBoardCommentedCount().toString());
	}

	@Override
	protected void setExtraToolBarVisibility(int visibility) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(binding!=null)
			binding.unbind();
	}
}
