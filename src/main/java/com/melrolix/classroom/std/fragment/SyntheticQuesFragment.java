/*
 * Shows a composite question: the parent question's text and favourite star above a scrolling list
 * of its child questions, each row drawn by an ObjectiveQuesView. The parent and the children
 * arrive as BehaviorSubjects, and their current values are read directly; only the parent's
 * favourite flag is subscribed to, so the star can refresh. When the list settles after a scroll,
 * the child judged to be in view is reported to a SubQuestionScrollListener. Jumps made in code
 * (first layout, onResume, scrollSubQuestionToPosition) use setSelection and set
 * ignoreFirstScrollEvent, so the next idle state is swallowed rather than reported. A fold button
 * hides the parent area and rebuilds the rows in a wider form.
 */
package com.melrolix.classroom.std.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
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

import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.OEdObjectiveTestActivity;
import com.melrolix.classroom.std.view.question.ObjectiveQuesView;
import com.melrolix.classroom.std.view.question.QuestionDataDTO;
import com.melrolix.classroom.std.widget.OEdTouchImageTextView;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.model.BatchAwareData;
import com.melrolix.model.QuestionDTO;
import com.melrolix.model.QuestionType;

import java.util.List;

import rx.subjects.BehaviorSubject;

@SuppressLint(value = "ValidFragment")
public class SyntheticQuesFragment extends BaseObjectiveQuesFragment<OEdObjectiveTestActivity> {

    /**
     * Receives the child question that scrolling brought into view, or null when the computed
     * position falls outside childQuestions.
     */
    public interface SubQuestionScrollListener {
        void onScrollTo(QuestionDataDTO newQuestion);
    }

    private static final String TAG = "SyntheticQuesFragment";

    /**
     * Holds the parent question; getData and refreshFavouriteImage read its current value, so it
     * needs a value before the view is created.
     */
    private BehaviorSubject<BatchAwareData<QuestionDataDTO>> subject;
    private OEdTouchImageTextView parentQname;
    private ImageView tvParentQuesStar;

    private LinearLayout syncQuesContainer;
    private FrameLayout splitContainer;
    private ImageView ivFold;
    private ImageView ivLine;

    ListView subQuestions;
    private SubQuestionAdapter subQuestionAdapter;
    /**
     * Width of the list, captured after its first layout and used as the exact measure width for
     * rows in getView; it stays 0 until then.
     */
    private int contentWidth;

    /**
     * Position last passed to onScrollToPos, or -1 if none yet; onResume restores a position only
     * when this is not -1.
     */
    private int lastScrollPos = -1;
    /**
     * Position requested before the list could jump to it; -1 means none is pending.
     */
    private int targetScrollPos = -1;

    protected SubQuestionScrollListener listener;

    /**
     * Set just before each setSelection, then cleared by the next idle scroll state, which is
     * swallowed instead of reported.
     */
    boolean ignoreFirstScrollEvent = false;

    private List<BehaviorSubject<BatchAwareData<QuestionDataDTO>>> childQuestions;

    public SyntheticQuesFragment() {
    }

    /**
     * True while the parent area is shown; each ObjectiveQuesView is built with it, and folding
     * flips it.
     */
    private boolean shortItem = true;

    /**
     * Only this constructor supplies the parent subject and child subjects that getData and the
     * adapter read.
     */
    public SyntheticQuesFragment(BehaviorSubject<BatchAwareData<QuestionDataDTO>> subject, List<BehaviorSubject<BatchAwareData<QuestionDataDTO>>> childQuestions) {
        this.subject = subject;
        this.childQuestions = childQuestions;
    }

    public void setSubQuestionScrollListener(SubQuestionScrollListener listener) {
        this.listener = listener;
    }

    private QuestionDataDTO getData() {
        return subject.getValue().getData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_oed_std_objective_syn_ques, container, false);
        parentQname = (OEdTouchImageTextView) v.findViewById(R.id.parent_question_name);
        QuestionDataDTO data = getData();
        // Strips the surrounding paragraph tags from the question HTML before rendering.
        String qNameStr = StringUtils.trim(data.question.getQuestion(), "<p>", "</p>");
        // Posted so it runs after layout, when getWidth is known; the text is laid out 3dp
        // narrower than the view.
        parentQname.post(new Runnable() {
            @Override
            public void run() {
                int width = parentQname.getWidth();
                int margin = getOwnActivity().dp(3);
                width -= margin;
                parentQname.setTouchableHtmlText(qNameStr, width, 0, 0, 0);
            }
        });
        tvParentQuesStar = (ImageView) v.findViewById(R.id.tvParentQuesStar);
        // Toggling is left to the activity; the star then updates through the subscription set up
        // in initDataActions.
        tvParentQuesStar.setOnClickListener((View view) -> getOwnActivity().toggleFavourite(data));
        refreshFavouriteImage();
        syncQuesContainer = (LinearLayout) v.findViewById(R.id.synQuesContainer);
        splitContainer = (FrameLayout) v.findViewById(R.id.splitContainer);
        ivFold = (ImageView) v.findViewById(R.id.foldOrUnFoldQues);
        ivLine = (ImageView) v.findViewById(R.id.hori_line_above_answer_analysis);
        ivFold.setOnClickListener((View v1) -> {
            foldOrUnFoldSyncQues();
        });

        subQuestions = (ListView) v.findViewById(R.id.lvSubQuestions);
        subQuestionAdapter = new SubQuestionAdapter();
        subQuestions.setAdapter(subQuestionAdapter);
        subQuestions.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the idle state reports a position, so intermediate scroll frames are
                // ignored.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (ignoreFirstScrollEvent) {
                        ignoreFirstScrollEvent = false;
                        return;
                    }
                    // Posted so the visible positions are read after any pending layout settles.
                    subQuestions.post(() -> {
                        final int childPos = view.getFirstVisiblePosition();
                        final int lastPos = view.getLastVisiblePosition();
                        // With first visible 2 and last visible 4, 4 > 3 so 3 is reported; with
                        // first 2 and last 3, 2 is reported. When more than two rows show, the
                        // second one counts as current.
                        int newPos = childPos;
                        if (lastPos > childPos + 1) {
                            ++newPos;
                        }
                        Log.i(TAG, "on scroll to " + newPos);
                        onScrollToPos(newPos);
                    });
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // Runs after the first layout, applying a target that scrollSubQuestionToPosition recorded
        // while the list did not yet exist.
        subQuestions.post(() -> {
            contentWidth = subQuestions.getWidth();
            if (targetScrollPos >= 0) {
                // the scroll event caused by setSelection is not reported
                ignoreFirstScrollEvent = true;
                Log.i(TAG, "init will scroll to " + targetScrollPos);
                subQuestions.setSelection(targetScrollPos);
                // Cleared here so onResume does not apply the same target again.
                targetScrollPos = -1;
            }
        });

        initDataActions();
        return v;
    }

    /**
     * Toggles the parent area. Hiding it moves the split control left, shows the unfold icon,
     * hides the line, builds rows long and gives the list weight 2. Showing it reverses each step,
     * with weight 1.
     */
    private void foldOrUnFoldSyncQues() {
        if (syncQuesContainer.getVisibility() == View.VISIBLE) {
            syncQuesContainer.setVisibility(View.GONE);
            FrameLayout.LayoutParams sParams = (FrameLayout.LayoutParams) splitContainer.getLayoutParams();
            sParams.gravity = Gravity.LEFT;
            splitContainer.setLayoutParams(sParams);
            ivFold.setBackgroundResource(R.drawable.unfold_ques);
            ivLine.setVisibility(View.GONE);
            shortItem = false;
            LinearLayout.LayoutParams qaParams = (LinearLayout.LayoutParams) subQuestions.getLayoutParams();
            qaParams.weight = 2.0f;
            subQuestions.setLayoutParams(qaParams);
        } else {
            syncQuesContainer.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams sParams = (FrameLayout.LayoutParams) splitContainer.getLayoutParams();
            sParams.gravity = Gravity.CENTER_HORIZONTAL;
            splitContainer.setLayoutParams(sParams);
            ivFold.setBackgroundResource(R.drawable.fold_ques);
            ivLine.setVisibility(View.VISIBLE);
            shortItem = true;
            LinearLayout.LayoutParams qaParams = (LinearLayout.LayoutParams) subQuestions.getLayoutParams();
            qaParams.weight = 1.0f;
            subQuestions.setLayoutParams(qaParams);
        }

        // Rebinds every row so each one is rebuilt with the new shortItem value.
        subQuestionAdapter.notifyDataSetChanged();
    }

    private void initDataActions() {
        // Maps each parent emission to its favourite flag and drops repeats, so the star is
        // redrawn only when the flag changes; errors end in the empty handler.
        subject.map(bs -> bs.getData().question.isFavourite()).distinctUntilChanged()
                .compose(this.applyOEdTransformers(false))
                .subscribe(v -> {
                    refreshFavouriteImage();
                }, e -> {

                });
    }

    /**
     * Notifies only when the position differs from the last one, so repeated idle events at the
     * same place are silent. lastScrollPos is updated even when no listener is set.
     */
    final void onScrollToPos(int newPos) {
        if (newPos != lastScrollPos) {
            lastScrollPos = newPos;
            if (listener != null) {
                QuestionDataDTO newQuestion = null;
                // A position outside the child list reaches the listener as null.
                if (newPos >= 0 && newPos < childQuestions.size()) {
                    newQuestion = childQuestions.get(newPos).getValue().getData();

                }
                listener.onScrollTo(newQuestion);
            }
        }

    }

    @Override
    public void refreshFavouriteImage() {
        QuestionDataDTO data = getData();
        if (data.question.isFavourite()) {
            tvParentQuesStar.setBackgroundResource(R.drawable.favourite_btn_on);
        } else {
            tvParentQuesStar.setBackgroundResource(R.drawable.favourite_btn_off);
        }
    }

    /**
     * One row per child subject; both the item and its id are simply the position.
     */
    class SubQuestionAdapter extends BaseAdapter {

        private static final int TYPE_DEFAULT = 0;

        private static final int TYPE_CONNECT = 1;

        private static final int TYPE_QA = 2;

        private static final int TYPE_COUNT = 3;

        @Override
        public int getCount() {
            return childQuestions.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public int getViewTypeCount() {
            return TYPE_COUNT;
        }

        /**
         * CONNECT maps to 1, QA to 2, and any other type or any missing subject, value, data or
         * question maps to 0. Three types keep recycled rows within their own kind.
         */
        @Override
        public int getItemViewType(int position) {
            int type = TYPE_DEFAULT;
            BehaviorSubject<BatchAwareData<QuestionDataDTO>> subject = childQuestions.get(position);
            if (subject != null && subject.getValue() != null && subject.getValue().getData() != null && subject.getValue().getData().question != null) {
                QuestionType quesType = QuestionType.fromString(subject.getValue().getData().question.getType());
                if (quesType == QuestionType.CONNECT) {
                    type = TYPE_CONNECT;
                } else if (quesType == QuestionType.QA) {
                    type = TYPE_QA;
                }
            }
            return type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BehaviorSubject<BatchAwareData<QuestionDataDTO>> subject = childQuestions.get(position);
            ObjectiveQuesView v;
            // A recycled row is rebuilt in place with the new subject rather than inflated again.
            if (convertView == null) {
                convertView = v = new ObjectiveQuesView(SyntheticQuesFragment.this, subject, shortItem);
            } else {
                v = (ObjectiveQuesView) convertView;
                v.buildView(SyntheticQuesFragment.this, subject, shortItem);
            }
            if (subject.getValue() != null && subject.getValue().getData() != null) {
                QuestionDataDTO subData = subject.getValue().getData();
                QuestionDTO subQuestion = subData.question;

                final boolean isLastItem = position == getCount() - 1;


                // Only connect rows and the last row are measured for the height checks below.
                if (getItemViewType(position) == TYPE_CONNECT || isLastItem) {

                    // Measures at the list's exact width; a height spec of 0 means UNSPECIFIED, so
                    // h is the row's natural height.
                    convertView.measure(View.MeasureSpec.makeMeasureSpec(contentWidth, View.MeasureSpec.EXACTLY), 0);
                    int h = v.getMeasuredHeight();
                    int margin = getOwnActivity().dp(130);
                    // For example, with content height 1000px and 130dp equal to 260px, max is
                    // 740.
                    final int max = getOwnActivity().getContentHeight() - margin;

                    // With max 740, a last row measuring 500 is set to 740 after the post; a row
                    // taller than max is left as it is.
                    if (h < max && h > 0) {
                        if (isLastItem) {
                            // stretch the last item so it can be scrolled to the top
                            v.post(() -> {
                                ViewGroup.LayoutParams params = v.getLayoutParams();
                                params.height = max;
                                v.requestLayout();
                            });
                        }
                    }

                    // Rows taller than the usable height get a drag listener, since a drag inside
                    // them can reach past the visible area.
                    if (h > max && max > 0) {
                        // auto-scroll the list while dragging close to its top or bottom edge
                        ((ObjectiveQuesView) convertView).setConnQuestionDragListener(new ObjectiveQuesView.ConnQuestionDragListener() {
                            @Override
                            public void onDrag(int y) {
                                int scrollMargin = getOwnActivity().dp(50);
                                int scrollDistance = getOwnActivity().dp(30);
                                int top = v.getTop();
                                // y is the drag point within the row and top is the row's offset
                                // in the list. At density 2 the margin is 100px and the step is
                                // 60px: with top -300 and y 350, 50 < 100, so the list scrolls up
                                // 60px.
                                if (y + top < scrollMargin && top < 0) {
                                    subQuestions.smoothScrollBy(-scrollDistance, 100);
                                } else {
                                    // With max 740 and top at or below 0, y 700 gives 40 < 100, so
                                    // the list scrolls down 60px. With a positive top, that offset
                                    // is also subtracted from max.
                                    int closeToBottom = 0;
                                    if (top > 0) {
                                        closeToBottom = max - top - y;
                                    } else {
                                        closeToBottom = max - y;
                                    }
                                    if (closeToBottom < scrollMargin) {
                                        subQuestions.smoothScrollBy(scrollDistance, 100);
                                    }
                                }
                            }

                            @Override
                            public void onDragEnd() {

                            }
                        });
                    }
                }
                // Tags the row with the question id. The row and its question then go to the
                // activity on every bind.
                convertView.setTag(subQuestion.getId());
                getOwnActivity().consumeStartActivityResult(subQuestion, (ObjectiveQuesView) convertView);

            }
            return convertView;
        }

    }


    /**
     * Prefers a pending target over the last reported position, and posts the jump so it runs once
     * the list can accept it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (lastScrollPos != -1) {
            final int cachedPosition = targetScrollPos != -1 ? targetScrollPos : lastScrollPos;
            targetScrollPos = -1;
            subQuestions.post(() -> {
                ignoreFirstScrollEvent = true;
                subQuestions.setSelection(cachedPosition);
            });
        }
    }

    @Override
    public void scrollSubQuestionToPosition(int position) {
        this.targetScrollPos = position;
        if (null != subQuestions) {
            subQuestions.post(() -> {
                Log.i(TAG, "scroll to index: " + position);
                ignoreFirstScrollEvent = true;
                subQuestions.setSelection(position);
            });
        }
    }

}
