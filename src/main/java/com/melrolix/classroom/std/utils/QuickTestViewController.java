/*
 * Drives the quick objective test panel inside the host activity: a list of question images, a
 * list of answers or of review results, and a favourite star. updateQuickTestView fills the answer
 * list from child question data only, while updateQuickTestViewForReview fills it with review
 * rows. Both methods end in toggleFavourite, which reads the first question of the test held by
 * AppContext and draws the star from curQuesIsFav. A click on the star sends the flipped flag to
 * the service and writes the result back into the stored test. setTestListener must run before
 * updateQuickTestView for the answer adapter to get the listener.
 */
package com.melrolix.classroom.std.utils;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.github.underscore.$;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.OEdSvcAwareBaseActivity;
import com.melrolix.classroom.std.view.media.ImageViewActivity;
import com.melrolix.classroom.std.view.question.QuestionDataDTO;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.model.FavouriteDTO;
import com.melrolix.model.QuestionDTO;
import com.melrolix.model.TestDTO;
import com.melrolix.model.TestQuestionReviewDTO;

import java.util.List;
import java.util.Map;

public class QuickTestViewController {
    private OEdSvcAwareBaseActivity context;
    private FrameLayout quickTestView;
    private QuickTestUtils.AnswerListAdapter.TestListener testListener;
    /**
     * Cached favourite state of the first question, which drives the star image. It is only
     * overwritten when that question's flag is non-null, so a null flag leaves the previous value
     * in place.
     */
    private boolean curQuesIsFav;
    /**
     * Passed unchanged to the answer adapter and not used for review.
     */
    private int mode;

    public QuickTestViewController(OEdSvcAwareBaseActivity context, int mode) {
        this.context = context;
        // The panel is looked up once, so the activity's content view must already contain it when
        // the controller is built.
        quickTestView = (FrameLayout) context.findViewById(R.id.test_session_edit_container_with_images);

        this.mode = mode;
    }

    public void setTestListener(QuickTestUtils.AnswerListAdapter.TestListener testListener) {
        this.testListener = testListener;
    }

    public void show(boolean show) {
        quickTestView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
    public void updateQuickTestView(List<QuestionDataDTO> questionDatas, List<String> imageUrls, TestDTO test, final Long testSessionId) {
        updateTestView(imageUrls);

        ListView lvAnswer = (ListView) quickTestView.findViewById(R.id.test_session_objective_edit_questions_answer_list_view);
        lvAnswer.setDivider(null);

        // Only entries whose isChildQuestion is true reach the adapter. For example, one parent
        // plus two children gives the adapter two rows.
        QuickTestUtils.AnswerListAdapter answerListAdapter = new QuickTestUtils.AnswerListAdapter(context, $.<QuestionDataDTO>filter(questionDatas, data->data.isChildQuestion), mode, test);
        lvAnswer.setAdapter(answerListAdapter);
        // The listener is read at this moment, so a later setTestListener call does not reach this
        // adapter.
        answerListAdapter.setTestListener(testListener);

        toggleFavourite(testSessionId, false);
    }
    public void toggleFavourite(Long testSessionId, boolean isWrongBook){
        final ImageView ivQuesStar = (ImageView) quickTestView.findViewById(R.id.ivQuesStar);
        if (isWrongBook) {
            ivQuesStar.setVisibility(View.GONE);
        } else {
            ivQuesStar.setVisibility(View.VISIBLE);
            TestDTO test = AppContext.getTest();
            // Each link of the chain is checked for null before the flag is unboxed into the
            // primitive field.
            if (test.getQuestions() != null && test.getQuestions().get(0) != null && test.getQuestions().get(0).isFavourite() != null) {
                curQuesIsFav = test.getQuestions().get(0).isFavourite();
            }
            refreshFavouriteImage(ivQuesStar);
            // The click handler captures the test object read above, not a fresh one, and reads
            // its first question on each click.
            ivQuesStar.setOnClickListener(v -> {
                if (QuickTestUtils.isQuickTest(test)) {
                    // The request carries the negation of the stored flag, so a null or false flag
                    // asks for true and a true flag asks for false.
                    AppContext.getRayService().setTestQuestionFavourite(test.getQuestions().get(0).getId(), new FavouriteDTO.SetTestQuestionFavouriteRequestDTO(testSessionId, AppContext.getTest().getId(), !Boolean.TRUE.equals(test.getQuestions().get(0).isFavourite())))
                            .compose(context.applyOEdTransformers()).subscribe(res -> {
                        TestDTO tempTest = AppContext.getTest();
                        boolean oldStatus = Boolean.TRUE.equals(test.getQuestions().get(0).isFavourite());
                        curQuesIsFav = !oldStatus;
                        // Finds the question with the same id in the current stored test, flips
                        // its flag and stores the test again, so the next click sends the opposite
                        // value.
                        QuestionDTO ques = $.find(tempTest.getQuestions(), item -> item.getId().longValue() == test.getQuestions().get(0).getId().longValue()).get();
                        ques.setFavourite(!oldStatus);
                        AppContext.setTest(tempTest);
                        refreshFavouriteImage(ivQuesStar);
                    }, throwable -> android.util.Log.e("oed.std", "Failed to set quick objective test favourite. " + ExceptionUtils.stackTraceToString(throwable)));
                } else {
                    // For a test that is not a quick test, a click only logs and changes nothing.
                    android.util.Log.e("QuickTestViewController", "question type wrong");
                }
            });
        }
    }
    private void refreshFavouriteImage(ImageView ivQuesStar){
        if (curQuesIsFav) {
            ivQuesStar.setBackgroundResource(R.drawable.favourite_btn_on);
        } else {
            ivQuesStar.setBackgroundResource(R.drawable.favourite_btn_off);
        }
    }
    public void updateQuickTestViewForReview(List<QuestionDTO> questions, Map<QuestionDTO, TestQuestionReviewDTO> quesReviewMap, List<String> imageUrls, TestDTO test, final Long testSessionId, boolean isWrongBook) {
        // Unlike the answer path, review leaves the image list untouched when the URL list is null
        // or empty.
        if (!$.isEmpty(imageUrls)) {
            updateTestView(imageUrls);
        }

        ListView lvAnswer = (ListView) quickTestView.findViewById(R.id.test_session_objective_edit_questions_answer_list_view);
        lvAnswer.setDivider(null);

        QuickTestUtils.ReviewListAdapter reviewListAdapter = new QuickTestUtils.ReviewListAdapter(context, questions, quesReviewMap, test);
        lvAnswer.setAdapter(reviewListAdapter);

        toggleFavourite(testSessionId, isWrongBook);
    }

    private void updateTestView(List<String> imageUrls) {
        ListView lv = (ListView) quickTestView.findViewById(R.id.test_session_objective_edit_questions_image_list_view);
        lv.setDivider(null);

        lv.setOnItemClickListener((parent, view, position, id) -> {
            // The position is checked against the list captured here before the URL is passed to
            // the image viewer.
            if (position >= 0 && position < imageUrls.size() && context != null) {
                String url = imageUrls.get(position);
                Intent intent = new Intent(context, ImageViewActivity.class);
                intent.putExtra("image_url", url);
                context.startActivity(intent);
            }
        });

        // The click listener is attached at once, but the adapter is only set 200 ms later on the
        // UI thread through the panel's handler.
        QuickTestUtils.ImageListAdapter imageListAdapter = new QuickTestUtils.ImageListAdapter(context, imageUrls);

        // Attach the image adapter after a short delay
        quickTestView.postDelayed(()->lv.setAdapter(imageListAdapter), 200);
    }
}
