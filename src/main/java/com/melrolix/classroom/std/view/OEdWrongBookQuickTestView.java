/*
 * Frame layout that reviews a quick test taken from favourites (收藏) or from the wrong-question
 * book (错题本). buildQuickTestView checks the test, derives a question list and a question-to-review
 * map from the children of the test's first, synthetic question, and passes both to
 * QuickTestViewController to render and show. The exit button runs a caller-supplied Action0,
 * which destroy clears.
 */
package com.melrolix.classroom.std.view;

import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.github.underscore.$;
import com.github.underscore.Optional;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.databinding.ViewWrongBookQuickTestBinding;
import com.melrolix.classroom.std.utils.QuickTestUtils;
import com.melrolix.classroom.std.utils.QuickTestViewController;
import com.melrolix.classroom.std.view.base.SvcAwareFrameLayout;
import com.melrolix.model.QuestionDTO;
import com.melrolix.model.QuestionType;
import com.melrolix.model.TestDTO;
import com.melrolix.model.TestQuestionReviewDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;

public class OEdWrongBookQuickTestView extends SvcAwareFrameLayout<OEdSvcAwareBaseActivity> {
    private ViewWrongBookQuickTestBinding binding;
    private Action0 onCloseView;
    /**
     * Only the single-argument constructor stores this activity and inflates the layout. The two
     * constructors that take an AttributeSet do neither.
     */
    private OEdSvcAwareBaseActivity context;
    private QuickTestViewController quickTestViewController;

    public OEdWrongBookQuickTestView(OEdSvcAwareBaseActivity context) {
        super(context);
        this.context = context;
        init();
    }

    public OEdWrongBookQuickTestView(OEdSvcAwareBaseActivity context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OEdWrongBookQuickTestView(OEdSvcAwareBaseActivity context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCloseViewAction(Action0 onCloseView) {
        this.onCloseView = onCloseView;
    }

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_wrong_book_quick_test, this, true);
        initExitButton();
    }

    public void buildQuickTestView(List<TestQuestionReviewDTO> testReviews, TestDTO test, List<String> imagePaths, Long testSessionId, boolean isFavourite) {
        // A new controller replaces any earlier one before the quick-test check, so it is replaced
        // even when the method then returns early.
        quickTestViewController = new QuickTestViewController(this.context, 2);

        // Tests that QuickTestUtils does not treat as quick tests return here and show nothing.
        if (!QuickTestUtils.isQuickTest(test)) {
            return;
        }

        Map<QuestionDTO, TestQuestionReviewDTO> quesReviewMap = new HashMap<>();
        List<QuestionDTO> questions = new ArrayList<>();

        if (isFavourite) {//收藏
            // Favourites show every child of the first question in its stored order, whether or
            // not it has a review.
            questions = test.getQuestions().get(0).getChildQuestions();
            quesReviewMap = getQuesReviewMap(test, testReviews);
        } else {//错题本
            // The wrong book shows only reviewed questions, in review order. The list and the map
            // below use the same id matching, so they line up.
            questions = getWrongQuestions(test, testReviews);
            quesReviewMap = getWrongQuesReviewMap(test, testReviews);
        }

        quickTestViewController.updateQuickTestViewForReview(questions, quesReviewMap, imagePaths,
                test, testSessionId, true);
        quickTestViewController.show(true);
    }

    /**
     * 收藏快测题
     */
    private Map<QuestionDTO, TestQuestionReviewDTO> getQuesReviewMap(TestDTO test, List<TestQuestionReviewDTO> testReviews) {
        // When the first question's type is synthetic (compared case-insensitively) and it has
        // children, the parent maps to null and each child maps to the first review whose question
        // id equals its own, or to null. For example, children 5 and 6 with a review for 6 only
        // give {parent: null, 5: null, 6: review6}. Any other case returns an empty map.
        Map<QuestionDTO, TestQuestionReviewDTO> quesReviewMap = new HashMap<>();

        QuestionDTO ques = test.getQuestions().get(0);

        if (QuestionType.fromString(ques.getType()) != null && QuestionType.SYNTHETIC.getType().equalsIgnoreCase(ques.getType())) {
            List<QuestionDTO> children = ques.getChildQuestions();
            if (children != null) {
                quesReviewMap.put(ques, null);
                for (QuestionDTO child : children) {
                    Optional result = $.find(testReviews, testQuesRevie -> testQuesRevie.getQuestion().getId().longValue() == child.getId().longValue());
                    quesReviewMap.put(child, (result.isPresent()) ? (TestQuestionReviewDTO) result.get() : null);
                }
            }
        }

        return quesReviewMap;
    }

    /**
     * 错题本快测题
     */
    private Map<QuestionDTO, TestQuestionReviewDTO> getWrongQuesReviewMap(TestDTO test, List<TestQuestionReviewDTO> testReviews) {
        // Works the other way from getQuesReviewMap: it walks the reviews and looks up each one's
        // child by id, and needs at least one review. A review with no matching child is stored
        // under a null key, and a HashMap keeps only the last of those. For example, reviews for 6
        // and 9 with children 5 and 6 give {parent: null, 6: r6, null: r9}.
        Map<QuestionDTO, TestQuestionReviewDTO> quesReviewMap = new HashMap<>();

        QuestionDTO ques = test.getQuestions().get(0);

        if (QuestionType.fromString(ques.getType()) != null && QuestionType.SYNTHETIC.getType().equalsIgnoreCase(ques.getType())) {
            List<QuestionDTO> children = ques.getChildQuestions();
            if (children != null && testReviews.size() > 0) {
                quesReviewMap.put(ques, null);
                for (TestQuestionReviewDTO testReview : testReviews) {
                    Optional result = $.find(children, child -> child.getId().longValue() == testReview.getQuestion().getId().longValue());
                    quesReviewMap.put((result.isPresent()) ? (QuestionDTO) result.get() : null, testReview);
                }
            }
        }

        return quesReviewMap;
    }

    /**
     * 错题本快测题
     */
    private List<QuestionDTO> getWrongQuestions(TestDTO test, List<TestQuestionReviewDTO> testReviews) {
        // Returns one entry per review, in review order, holding the matching child or null when
        // no child has that id. Unlike the map, the synthetic parent is never included.
        List<QuestionDTO> questions = new ArrayList<>();
        QuestionDTO ques = test.getQuestions().get(0);

        if (QuestionType.fromString(ques.getType()) != null && QuestionType.SYNTHETIC.getType().equalsIgnoreCase(ques.getType())) {
            List<QuestionDTO> children = ques.getChildQuestions();
            if (children != null && testReviews.size() > 0) {
                for (TestQuestionReviewDTO testReview : testReviews) {
                    Optional result = $.find(children, child -> child.getId().longValue() == testReview.getQuestion().getId().longValue());
                    questions.add((result.isPresent()) ? (QuestionDTO) result.get() : null);
                }
            }
        }

        return questions;
    }

    /**
     * 退出按钮
     */
    private void initExitButton() {
        // The action is read at click time, so a later setOnCloseViewAction or destroy takes
        // effect without rebinding.
        binding.exitBtn.setOnClickListener(v -> {
            if (onCloseView != null) {
                onCloseView.call();
            }
        });
    }

    /**
     * After this call the exit button does nothing. The binding and the controller are left as
     * they are.
     */
    public void destroy() {
        onCloseView = null;
    }
}
