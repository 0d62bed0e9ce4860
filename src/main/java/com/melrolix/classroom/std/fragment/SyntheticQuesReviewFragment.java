/*
 * Shows the review of a composite question. The parent question's HTML text and a favourite star
 * sit at the top, and a list below shows each child question as an ObjectiveQuesReviewView paired
 * with its matching review. A fold toggle hides the parent container and widens the list, and the
 * adapter rebuilds the children in their long or short form. A requested sub-question position is
 * held in scrollPosition and enforced once the list's scrolling settles. Otherwise the listener is
 * told which child is first visible, and every settle logs a view of that child. The parent's
 * vertical scroll offset is saved to the owning activity and restored from it, keyed by question
 * id.
 */
package com.melrolix.classroom.std.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.github.underscore.$;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.OEdObjectiveTestReviewActivity;
import com.melrolix.classroom.std.view.question.ObjectiveQuesReviewView;
import com.melrolix.classroom.std.widget.OEdTouchImageTextView;
import com.melrolix.commons.log.Action;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.model.QuestionDTO;
import com.melrolix.model.QuestionType;
import com.melrolix.model.TestQuestionReviewDTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SyntheticQuesReviewFragment extends BaseObjectiveQuesFragment<OEdObjectiveTestReviewActivity> {

	ListView subQuestions;
	/**
	 * A value of -1 means no target is pending. scrollSubQuestionToPosition sets it, and it is
	 * consumed either by onResume or by the idle-scroll handler.
	 */
	int scrollPosition = -1;
	/**
	 * Passed to every child view. It is true while the parent container is shown and false while
	 * it is folded away.
	 */
	private boolean shortItem = true;
	private LinearLayout syncQuesContainer;
	private FrameLayout splitContainer;
	private ImageView ivFold;
	private ImageView ivLine;
	private SubQuestionAdapter subQuestionAdapter;
	private OEdTouchImageTextView parentQname;
	private ImageView tvReviewParentQuesStar;
	private ScrollView topScrollContainer;
	/**
	 * Zero-based. Children are labelled (quesIndex+1).(position+1), so parent index 2 with its
	 * third child gives "3.3".
	 */
	private int quesIndex;
	QuestionDTO question;
	private List<TestQuestionReviewDTO> reviews;

	public SyntheticQuesReviewFragment() {
	}

	@SuppressLint("ValidFragment")
	public SyntheticQuesReviewFragment(QuestionDTO ques, int quesIndex, List<TestQuestionReviewDTO> reviews) {
		question = ques;
		this.quesIndex = quesIndex;
		this.reviews = reviews;
	}

	public void setSubQuestionScrollListener(SubQuestionScrollListener listener) {
		this.listener = listener;
	}

	protected SubQuestionScrollListener listener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_oed_std_objective_syn_ques_review, container, false);

		parentQname = (OEdTouchImageTextView) view.findViewById(R.id.parent_question_name);
		String qNameStr = StringUtils.trim(question.getQuestion(), "<p>", "</p>");
		topScrollContainer = (ScrollView) view.findViewById(R.id.frag_objective_test_layout);
		// The width reads as zero before layout, so the call is posted to run after measuring. 3dp
		// is taken off the measured width before the HTML is laid out.
		parentQname.post(new Runnable() {

			@Override
			public void run() {
				int width=parentQname.getWidth();
				int margin=getOwnActivity().dp(3);
				width=width-margin;
				parentQname.setTouchableHtmlText(qNameStr, width, 0,0,0);
			}
		});

		tvReviewParentQuesStar = (ImageView) view.findViewById(R.id.tvReviewParentQuesStar);
		tvReviewParentQuesStar.setOnClickListener(v -> {
			getOwnActivity().toggleFavourite(question);
		});

		// Sets the star from question.isFavourite() before the user has tapped it.
		refreshFavouriteImage();

		syncQuesContainer = (LinearLayout) view.findViewById(R.id.synQuesContainer);
		splitContainer = (FrameLayout) view.findViewById(R.id.splitContainer);
		ivFold = (ImageView) view.findViewById(R.id.foldOrUnFoldQues);
		ivLine = (ImageView) view.findViewById(R.id.hori_line_above_answer_analysis);
		ivFold.setOnClickListener(l -> foldOrUnFoldSyncQues());
		subQuestions = (ListView) view.findViewById(R.id.lvSubQuestions);
		subQuestionAdapter = new SubQuestionAdapter();
		subQuestions.setAdapter(subQuestionAdapter);
		subQuestions.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// When scroll stops - allows us to get a better estimate on what is visible
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// Posted so the first visible position is read after the list has finished its
					// layout pass.
					subQuestions.post(() -> {
						final int first = view.getFirstVisiblePosition();
						// If a target is pending and the list stopped elsewhere, it jumps there
						// with setSelection. The target is cleared in either case, so the next
						// idle reports normally. The listener is not notified for a requested
						// scroll.
						if (scrollPosition != -1) {
							if(scrollPosition != first)
								subQuestions.setSelection(scrollPosition);
							scrollPosition = -1;
						} else {

							if (listener != null) {
								listener.onScrollTo(first);
							}
						}
						// The bounds check covers an empty or null child list, e.g. first is 0
						// with no children.
						final List<QuestionDTO> children = question.getChildQuestions();
						if (null != children && first < children.size())
							view(children.get(first));
					});
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		return view;
	}

	/**
	 * Logs VIEW_ANALYSIS under the class's simple name with the question hash. A null question
	 * logs nothing.
	 */
	final void view(QuestionDTO questionDTO) {
		if (null != questionDTO) {
			Map<String, Object> logParams = new HashMap<>();
			logParams.put("question_hash", questionDTO.getHash());
			AppContext.getInstance().getLogger().logDetail(getClass().getSimpleName(), Action.VIEW_ANALYSIS, logParams);
		}
	}

	/**
	 * Chooses the direction from the container's current visibility. Folding hides the container
	 * and the line, moves the split control left, and raises the list's weight from 1 to 2 so it
	 * takes more of the row. Unfolding reverses each step.
	 */
	private void foldOrUnFoldSyncQues() {
		if (syncQuesContainer.getVisibility() == View.VISIBLE) {
			syncQuesContainer.setVisibility(View.GONE);
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) splitContainer.getLayoutParams();
			lp.gravity = Gravity.LEFT;
			splitContainer.setLayoutParams(lp);
			ivFold.setBackgroundResource(R.drawable.unfold_ques);
			ivLine.setVisibility(View.GONE);
			shortItem = false;
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) subQuestions.getLayoutParams();
			layoutParams.weight = 2;
			subQuestions.setLayoutParams(layoutParams);
		} else {
			syncQuesContainer.setVisibility(View.VISIBLE);
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) splitContainer.getLayoutParams();
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			splitContainer.setLayoutParams(lp);
			ivFold.setBackgroundResource(R.drawable.fold_ques);
			ivLine.setVisibility(View.VISIBLE);
			shortItem = true;
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) subQuestions.getLayoutParams();
			layoutParams.weight = 1;
			subQuestions.setLayoutParams(layoutParams);
		}
		// Rebuilds the visible children so they pick up the new shortItem value.
		subQuestionAdapter.notifyDataSetChanged();
	}

	/**
	 * One row per child question. Three view types make sure a recycled row is only reused for a
	 * child of the same kind.
	 */
	class SubQuestionAdapter extends BaseAdapter {

		private static final int TYPE_DEFAULT = 0;
		private static final int TYPE_CONNECT = 1;
		private static final int TYPE_QA = 2;
		private static final int TYPE_COUNT = 3;

		@Override
		public int getCount() {
			return question.getChildQuestions().size();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public int getViewTypeCount() {
			return TYPE_COUNT;
		}

		@Override
		public int getItemViewType(int position) {
			// A CONNECT child maps to 1, QA maps to 2, and any other type maps to 0.
			QuestionType quesType = QuestionType.fromString(question.getChildQuestions().get(position).getType());
			return quesType == QuestionType.CONNECT ? TYPE_CONNECT
					: (quesType == QuestionType.QA ? TYPE_QA : TYPE_DEFAULT);
		}

		@Override
		public Object getItem(int position) {
			// The item and its id are just the position, because getView reads the child straight
			// from question.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			QuestionDTO child = question.getChildQuestions().get(position);
			String index = (quesIndex + 1) + "." + (position + 1);
			// A child without a review whose question id matches is shown without one.
			TestQuestionReviewDTO childReview = $.find(reviews, item -> item.getQuestion().getId().equals(child.getId())).orNull();
			// A recycled row is rebuilt in place with buildView instead of being inflated again.
			if (convertView == null)
				convertView = new ObjectiveQuesReviewView(getOwnActivity(), child, index, childReview, shortItem);
			else
				((ObjectiveQuesReviewView) convertView).buildView(getOwnActivity(), child, index, childReview, shortItem);
			return convertView;
		}
	}

	@Override
	public void refreshFavouriteImage() {
		if (question.isFavourite()) {
			tvReviewParentQuesStar.setBackgroundResource(R.drawable.favourite_btn_on);
		} else {
			tvReviewParentQuesStar.setBackgroundResource(R.drawable.favourite_btn_off);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Applies a target that was requested before the list existed. It is cleared first so the
		// idle handler does not snap to it a second time.
		if (scrollPosition != -1) {
			int cachedPosition = scrollPosition;
			scrollPosition = -1;
			subQuestions.post(() -> {
				subQuestions.smoothScrollToPositionFromTop(cachedPosition, 0);
			});
		}
		if (topScrollContainer != null) {
			// Posted so the ScrollView has laid out its content before scrollTo runs. pos is null
			// when no offset was saved for this question id.
			topScrollContainer.post(() -> {
				OEdObjectiveTestReviewActivity activity = getOwnActivity();
				Integer pos = activity.getScrollPos(question.getId());
				if (pos != null)
					topScrollContainer.scrollTo(0, pos);
			});
		}
	}

	@Override
	public void scrollSubQuestionToPosition(int position) {
		// Kept pending so that, if the smooth scroll settles at a different row, the idle handler
		// corrects it with setSelection. If the view is not yet created, onResume applies it
		// later.
		scrollPosition = position;
		if (subQuestions != null) {
			subQuestions.post(() -> {
				subQuestions.smoothScrollToPositionFromTop(position, 0);
			});
		}
	}

	@Override
	public void saveScrollPosition() {
		// Stores the vertical offset keyed by question id, and onResume restores it.
		if (topScrollContainer != null) {
			OEdObjectiveTestReviewActivity activity = getOwnActivity();
			activity.saveScrollPos(question.getId(), topScrollContainer.getScrollY());
		}
	}

	/**
	 * Receives the index of the first visible child after a scroll settles that was not requested
	 * through scrollSubQuestionToPosition.
	 */
	public interface SubQuestionScrollListener {

		void onScrollTo(int position);

	}
}
