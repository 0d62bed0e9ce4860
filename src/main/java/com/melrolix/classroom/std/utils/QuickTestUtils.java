/*
 * Detects "quick tests" (a single synthetic question backed by resource images) and builds the
 * list adapters that show them. setQuickTestImageUrls turns the question's resource UUIDs into
 * image URLs for ImageListAdapter, and getTempTestExtraInfo loads the extra info that decides
 * whether choice buttons read as letters or yes/no. AnswerListAdapter renders one row of choice
 * buttons per child question and submits each tap through a TestListener. ReviewListAdapter
 * renders the same rows read-only, with the correct choice, the student's choice and a right/wrong
 * icon. Both adapters build their buttons through createRadioButton and share getAnswerInteger to
 * compare answers as choice indexes.
 */
package com.melrolix.classroom.std.utils;

import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.underscore.$;
import com.google.android.flexbox.FlexboxLayout;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.resource.RayService;
import com.melrolix.classroom.std.view.OEdSvcAwareBaseActivity;
import com.melrolix.classroom.std.view.question.QuestionAnswer;
import com.melrolix.classroom.std.view.question.QuestionDataDTO;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.QuestionDTO;
import com.melrolix.model.TestAnswerDTO;
import com.melrolix.model.TestDTO;
import com.melrolix.model.TestExtraInfoDTO;
import com.melrolix.model.TestQuestionReviewDTO;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Mode constants passed to the adapters: MODE_TEST makes choice buttons clickable and submits
 * answers, and MODE_ANALYZE disables them and marks the correct choice.
 */
public class QuickTestUtils {
    public static final int MODE_TEST = 1;
    public static final int MODE_ANALYZE = 2;

    /**
     * True only for a non-null test with exactly one question, whose type is "synthetic" and which
     * has at least one resource UUID; an empty question list also returns false.
     */
    public static boolean isQuickTest(TestDTO testDTO) {
        return testDTO != null
                && !$.isEmpty(testDTO.getQuestions())
                && testDTO.getQuestions().size() == 1
                && $.first(testDTO.getQuestions()).getType().equals("synthetic")
                && !$.isEmpty($.first(testDTO.getQuestions()).getResourceUUIDs());
    }

    /**
     * Replaces the test's image URLs with one URL per resource UUID, keeping their order; no
     * separator is inserted, so host must end with a slash (host "h/" and UUID "x" give
     * "h/resource/uuid/x/src"). Tests that are not quick tests are left untouched.
     */
    public static void setQuickTestImageUrls(TestDTO testDTO, String host) {
        if (isQuickTest(testDTO)) {
            if (!$.isEmpty($.first(testDTO.getQuestions()).getResourceUUIDs())) {
                List<String> imageUrls = $.map($.first(testDTO.getQuestions()).getResourceUUIDs(), md5 ->
                        host + "resource/uuid/" + md5 + "/src");
                testDTO.setImageUrls(imageUrls);
            }
        }
    }

    /**
     * A temp test is a quick test whose isTemp flag is set.
     */
    public static boolean isTempTest(TestDTO testDTO) {
        if (isQuickTest(testDTO) && testDTO.getIsTemp()) {
            return true;
        }
        return false;
    }

    //强制要求是QuickTest，且是temp的
    static public Observable<TestDTO> getTempTestExtraInfo(RayService rayService, TestDTO testDTO) {
        // The lookup uses the original test id when one exists and falls back to the test's own
        // id; the result is written onto the same testDTO instance, which is then emitted, so
        // callers see the extra info on the object they passed in.
        if (isTempTest(testDTO)) {
            return rayService.getTestQuestionType(
                    testDTO.getOrigId() == null ? testDTO.getId() : testDTO.getOrigId())
                    .map((TestExtraInfoDTO extraInfoDTO) -> {
                        if (extraInfoDTO != null) {
                            testDTO.setExtraInfo(extraInfoDTO.getExtraInfo());
                        }
                        return testDTO;
                    });
        } else {
            // Non-temp tests are emitted unchanged, so callers can use one code path for both
            // cases.
            return Observable.just(testDTO);
        }
    }

    /**
     * Builds one choice button whose view id is the choice index; that id is the answer value
     * written on submit and compared against stored and correct answers.
     */
    private static RadioButton createRadioButton(final OEdSvcAwareBaseActivity context, final QuestionDTO questionDTO, final TestDTO testDTO, int index) {
        final RadioButton radioButton = new RadioButton(context);
        radioButton.setId(index);
        // Index 0 gives "A", index 2 gives "C".
        String text = "" + (char) (index + 'A');
        // Yes/no labels apply to "yesorno" questions or to temp tests whose extra info is
        // "yesorno"; index 0 reads "是" and every other index reads "否".
        if (questionDTO.getType().equals("yesorno") || (isTempTest(testDTO) && testDTO.getExtraInfo() != null && testDTO.getExtraInfo().equals("yesorno"))) {
            text = index == 0 ? "是" : "否";
        }
        radioButton.setText(text);
        radioButton.setTextColor(Color.parseColor("#808080"));
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppContext.getInstance().textSize(18));
        radioButton.setBackgroundResource(R.drawable.bg_radio_quick_test);
        // Removing the radio circle leaves the background drawable and text colour to show the
        // checked state.
        radioButton.setButtonDrawable(null);
        radioButton.setGravity(Gravity.CENTER);
        // Each button is 48dp by 40dp with a 10dp left and bottom margin inside the wrapping flex
        // row.
        FlexboxLayout.LayoutParams params =
                new FlexboxLayout.LayoutParams(context.dp(48) ,context.dp(40));
        params.setMargins(context.dp(10),0,0,context.dp(10));
        radioButton.setLayoutParams(params);
        return radioButton;
    }

    /**
     * Answering list: one row per child question, with the question number and its choice buttons.
     */
    public static class AnswerListAdapter extends BaseAdapter {
        public static final String TAG = "AnswerListAdapter";
        private List<QuestionDataDTO> childQuestions;
        private OEdSvcAwareBaseActivity context;
        private TestListener testListener;
        private int mode; //1 for test, 2 for review
        /**
         * Shared by all rows: while one submission is in flight, taps on any button are undone and
         * a warning is shown.
         */
        private boolean isLoading = false;
        private TestDTO testDTO;
        public AnswerListAdapter(final OEdSvcAwareBaseActivity context,
                                 final List<QuestionDataDTO> childQuestions, int mode, final TestDTO testDTO) {
            this.childQuestions = childQuestions;
            this.context = context;
            this.mode = mode;
            this.testDTO = testDTO;
        }

        public void setTestListener(final TestListener listener) {
            this.testListener = listener;
        }

        @Override
        public int getCount() {
            return childQuestions.size();
        }

        @Override
        public Object getItem(int i) {
            return childQuestions.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        class ViewHolder {
            FlexboxLayout rgFlex;
            TextView tvNum;

            private ViewHolder() {
            }
        }

        /**
         * Rows are recycled, so the button container is emptied before the current question's
         * buttons are added; the number shown is the 1-based list position.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_answer_quicktest, null);
                holder.rgFlex = (FlexboxLayout) view.findViewById(R.id.rgFlex);
                holder.tvNum = (TextView) view.findViewById(R.id.tvNum);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final QuestionDataDTO questionData = childQuestions.get(i);
            int num = i + 1;
            holder.tvNum.setText("" + num);
            holder.rgFlex.removeAllViews();
            addRadioButtons(questionData, holder);
            return view;
        }

        /**
         * Adds one button per choice, in choice order, so button ids run from 0 to choices minus
         * one.
         */
        private void addRadioButtons(final QuestionDataDTO questionDataDTO, final ViewHolder viewHolder) {
            final QuestionDTO question = questionDataDTO.question;
            if (!$.isEmpty(question.getChoices())) {
                for (int i = 0; i < question.getChoices().size(); i++) {
                    RadioButton btn = QuickTestUtils.createRadioButton(context, question, testDTO, i);
                    setBtnByMode(btn, mode, questionDataDTO, viewHolder);
                    viewHolder.rgFlex.addView(btn);
                }
            }
        }

        /**
         * Text turns white when checked and grey otherwise, matching the checked background.
         */
        private void setBtnChecked(RadioButton btn, boolean isChecked) {
            btn.setChecked(isChecked);
            if (btn.isChecked()) {
                btn.setTextColor(Color.WHITE);
            } else {
                btn.setTextColor(Color.parseColor("#808080"));
            }
        }

        /**
         * Only MODE_TEST sets up buttons here; in any other mode the buttons are added with no
         * click handler or restored answer.
         */
        private void setBtnByMode(RadioButton btn, int mode, final QuestionDataDTO questionDataDTO,
                                  final ViewHolder viewHolder) {
            if (mode == MODE_TEST) {
                setClickableByMode(btn, mode);
                setShowAnswerByMode(btn, mode, questionDataDTO.question);
                btn.setOnClickListener(v -> {
                    // A click has already toggled the button on, so it is cleared and re-checked
                    // only if it holds the saved answer, leaving the visible state as it was
                    // before the tap.
                    if (isLoading) {
                        QuestionAnswer oldAnswer = questionDataDTO.userAnswer;
                        setBtnChecked(btn, false);
                        if (!oldAnswer.isEmpty() && StringUtils.equalsIgnoreCase(oldAnswer.getAnswer(), "" + btn.getId())) {
                            setBtnChecked(btn, true);
                        }
                        OEdToastUtils.warn(AppContext.getInstance(),
                                AppContext.getInstance().getString(R.string.oed_std_submit_loading));
                        return;
                    }
                    RadioButton b = (RadioButton) v;
                    String answer = "" + b.getId();
                    QuestionAnswer userAnswer = new QuestionAnswer();
                    userAnswer.setAnswer(answer);

                    // The listener must accept the answer before anything is shown or sent; if it
                    // returns false, or no listener is set, nothing is submitted.
                    if (this.testListener != null && this.testListener.onUpdateAnswer(questionDataDTO.index, userAnswer)) {
                        setBtnChecked(btn, true);
                        // The buttons sit in a FlexboxLayout rather than a RadioGroup, so
                        // exclusivity is kept by hand.
                        cleanOtherChecked(btn, viewHolder.rgFlex);
                        // Set before submitting so that taps made while waiting are rejected; both
                        // the success and error paths clear it.
                        isLoading = true;
                        this.testListener.submitCurrentQuestion(questionDataDTO.index)
                                .compose(context.applyOEdTransformers(false))
                                .subscribe(nothing -> {
                                    isLoading = false;
                                }, err -> {
                                    Log.w("oed.std", err);
                                    // On failure the tapped button is unchecked and a submit-error
                                    // warning is shown.
                                    setBtnChecked(btn, false);
                                    isLoading = false;
                                    OEdToastUtils.warn(AppContext.getInstance(),
                                            AppContext.getInstance()
                                                    .getString(R.string.oed_std_general_error_submit_answer));
                                });
                    }
                });
                // Restores the saved answer when the row is bound: a stored answer "2" checks the
                // button with id 2, labelled "C".
                QuestionAnswer oldAnswer = questionDataDTO.userAnswer;
                if (!oldAnswer.isEmpty() && StringUtils.equalsIgnoreCase(oldAnswer.getAnswer(), "" + btn.getId())) {
                    setBtnChecked(btn, true);
                }
            }
        }

        /**
         * Visits every button in the row, checking only the given one and unchecking the rest.
         */
        private void cleanOtherChecked(final RadioButton btn, final FlexboxLayout rgFlex) {
            int n = rgFlex.getChildCount();
            for (int i = 0; i < n; i++) {
                Object o = rgFlex.getChildAt(i);
                if (o instanceof RadioButton) {
                    RadioButton b = (RadioButton) o;
                    setBtnChecked(b, (b == btn));
                }
            }
        }

        /**
         * Buttons are enabled only in MODE_TEST.
         */
        private void setClickableByMode(RadioButton btn, int mode) {
            if (mode == MODE_TEST) {
                btn.setEnabled(true);
            } else {
                btn.setEnabled(false);
            }
        }

        /**
         * An answer that cannot be parsed leaves -1, which matches no button id, so no button is
         * checked.
         */
        private void setShowAnswerByMode(RadioButton btn, int mode, final QuestionDTO questionDTO) {
            if (mode == MODE_ANALYZE) {
                int correctAnswer = -1;
                try {
                    correctAnswer = Integer.valueOf(questionDTO.getAnswer());
                } catch (Exception ignore) {
                }
                setBtnChecked(btn, (btn.getId() == correctAnswer));
            }
        }

        /**
         * Callback from AnswerListAdapter to its host: onUpdateAnswer accepts or rejects a choice
         * for the question index, and the Observable from submitCurrentQuestion ends the loading
         * state when it emits or fails.
         */
        public interface TestListener {
            boolean onUpdateAnswer(int index, QuestionAnswer userAnswer);

            Observable<Void> submitCurrentQuestion(int index);
        }
    }

    /**
     * Read-only review list showing the correct choice, the student's choice and a right/wrong
     * icon per question, using review records looked up by question.
     */
    public static class ReviewListAdapter extends BaseAdapter{
        public static final String TAG = "ReviewListAdapter";
        private List<QuestionDTO> childQuestions;
        private OEdSvcAwareBaseActivity context;
        /**
         * Looked up with the QuestionDTO itself as key, so a hit depends on QuestionDTO's equals
         * and hashCode.
         */
        private Map<QuestionDTO, TestQuestionReviewDTO> quesReviewMap;
        private TestDTO test;
        /**
         * Fixed at MODE_ANALYZE, so every button is disabled and marked from the review data.
         */
        private int mode = 2; //1 for test, 2 for review

        public ReviewListAdapter(final OEdSvcAwareBaseActivity context,
                                 final List<QuestionDTO> data,
                                 final Map<QuestionDTO, TestQuestionReviewDTO> quesReviewMap,
                                 final TestDTO test) {
            this.childQuestions = data;
            this.context = context;
            this.quesReviewMap = quesReviewMap;
            this.test = test;
        }

        @Override
        public int getCount() {
            return childQuestions.size();
        }

        @Override
        public Object getItem(int position) {
            return childQuestions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private class ViewHolder {
            FlexboxLayout rgFlex;
            TextView tvNum;
            ImageView ivRightOrWrong;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_answer_quicktest, null);
                holder.rgFlex = (FlexboxLayout) convertView.findViewById(R.id.rgFlex);
                holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
                holder.ivRightOrWrong = (ImageView) convertView.findViewById(R.id.ivRightOrWrong);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final QuestionDTO question = childQuestions.get(position);
            int num = 0;
            // Sub-questions with a sort value are numbered by it (sort 0 shows "1"); all others
            // use the 1-based list position.
            if (question.getParentQuestionId() != null && question.getSort() != null) {
                num = question.getSort().intValue() + 1;
            } else {
                num = position + 1;
            }
            holder.tvNum.setText("" + num);
            holder.rgFlex.removeAllViews();
            // The icon is hidden while the row is rebuilt; setCorrect then always shows it again.
            holder.ivRightOrWrong.setVisibility(View.GONE);
            addRadioButtons(question, holder);
            setCorrect(question, holder.ivRightOrWrong);
            return convertView;
        }

        private void addRadioButtons(final QuestionDTO questionDTO, final ViewHolder viewHolder) {
            if (!$.isEmpty(questionDTO.getChoices())) {
                for (int i = 0; i < questionDTO.getChoices().size(); i++) {
                    RadioButton btn = QuickTestUtils.createRadioButton(context, questionDTO, test, i);
                    setBtnByMode(btn, mode, questionDTO);
                    viewHolder.rgFlex.addView(btn);
                }
            }
        }

        /**
         * Shows the wrong icon when there is no review record or the stored answer is blank;
         * otherwise both answers are parsed to indexes and compared.
         */
        private void setCorrect(final QuestionDTO questionDTO, final ImageView ivRightOrWrong) {
            TestQuestionReviewDTO testQuestionReviewDTO = quesReviewMap.get(questionDTO);
            if (testQuestionReviewDTO == null) {
                setCorrectImage(false, ivRightOrWrong);
                return;
            }
            TestAnswerDTO userAnswer = testQuestionReviewDTO.getAnswer();
            if (userAnswer == null || StringUtils.isNullOrWhiteSpaces(userAnswer.getAnswer())) {
                setCorrectImage(false, ivRightOrWrong);
                return;
            }
            setCorrectImage(
                    isAnswerCorrect(getAnswerInteger(userAnswer.getAnswer()),
                            getAnswerInteger(questionDTO.getAnswer()), questionDTO.getType()),
                    ivRightOrWrong);
        }

        /**
         * Vote questions always count as correct; otherwise the parsed indexes must match, so two
         * answers that both fail to parse (both -1) also compare equal.
         */
        private boolean isAnswerCorrect(int answerId, int questionCorrectId, String type) {
            //针对投票答案默认正确
            return type.contains("vote") || answerId == questionCorrectId;
        }

        private void setCorrectImage(boolean isCorrect, final ImageView ivRightOrWrong) {
            ivRightOrWrong.setVisibility(View.VISIBLE);
            if (isCorrect) {
                ivRightOrWrong.setImageResource(R.drawable.oed_std_right_solid);
            } else {
                ivRightOrWrong.setImageResource(R.drawable.oed_std_wrong_solid);
            }
        }

        private void setBtnChecked(RadioButton btn, boolean isChecked) {
            btn.setChecked(isChecked);
            if (btn.isChecked()) {
                btn.setTextColor(Color.WHITE);
            } else {
                btn.setTextColor(Color.parseColor("#808080"));
            }
        }

        /**
         * Marks the correct choice first, then setSelectedAnswer overlays the student's choice on
         * it.
         */
        private void setBtnByMode(RadioButton btn, int mode, final QuestionDTO question) {
            if (mode == MODE_ANALYZE) {
                setClickableByMode(btn, mode);
                setShowAnswerByMode(btn, mode, question);
                setSelectedAnswer(btn, question);
            }
        }

        /**
         * If the correct answer is 1 and the student chose 3, button "B" stays checked and button
         * "D" is also checked with a red background; a correct choice keeps the normal background.
         */
        private void setSelectedAnswer(final RadioButton btn, final QuestionDTO question) {
            TestQuestionReviewDTO testQuestionReviewDTO = quesReviewMap.get(question);
            if (testQuestionReviewDTO == null) {
                return;
            }
            TestAnswerDTO dto = testQuestionReviewDTO.getAnswer();
            if (dto == null || StringUtils.isNullOrWhiteSpaces(dto.getAnswer())) {
                return;
            }
            int answerId = getAnswerInteger(dto.getAnswer());
            if (btn.getId() == answerId) {
                if (!isAnswerCorrect(answerId, getAnswerInteger(question.getAnswer()), question.getType())) {
                    btn.setBackgroundResource(R.drawable.bg_radio_corner_red_quick_test);
                }
                setBtnChecked(btn, true);
            }
        }

        private void setClickableByMode(RadioButton btn, int mode) {
            if (mode == MODE_TEST) {
                btn.setEnabled(true);
            } else {
                btn.setEnabled(false);
            }
        }

        /**
         * Unlike AnswerListAdapter, this parses through getAnswerInteger; the result is the same,
         * with -1 when the answer is unreadable.
         */
        private void setShowAnswerByMode(RadioButton btn, int mode, final QuestionDTO question) {
            if (mode == MODE_ANALYZE) {
                int correctAnswer = getAnswerInteger(question.getAnswer());
                setBtnChecked(btn, (btn.getId() == correctAnswer));
            }
        }
    }
    /**
     * Pages through the quick test's image URLs, one full-height image per item.
     */
    public static class ImageListAdapter extends BaseAdapter {
        public static final String TAG = "ImageListAdapter";
        private List<String> imageUrls;
        private OEdSvcAwareBaseActivity context;
        public ImageListAdapter(final OEdSvcAwareBaseActivity context, final List<String> data) {
            this.context = context;
            this.imageUrls = data;
        }
        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Object getItem(int position) {
            return imageUrls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private class ViewHolder {
            SimpleDraweeView ivImage;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_image_quicktest, parent, false);
                holder.ivImage = (SimpleDraweeView) convertView.findViewById(R.id.ivImage);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //match the item height to the parent height
            if (convertView.getHeight() != parent.getHeight()) {
                convertView.getLayoutParams().height = parent.getHeight();
                convertView.setLayoutParams(convertView.getLayoutParams());
            }
            // Each URL is parsed and handed to the Fresco view, which loads and displays the
            // image.
            Uri uri = Uri.parse(imageUrls.get(position));
            holder.ivImage.setImageURI(uri);
            return convertView;
        }
    }

    /**
     * Parses a decimal choice index, returning -1 for null, blank or non-numeric input ("2" gives
     * 2, "B" gives -1), so an unreadable answer never matches a button id.
     */
    private static int getAnswerInteger(final String answer) {
        int num = -1;
        try {
            num = Integer.valueOf(answer);
        } catch (Exception e) {
        }
        return num;
    }
}
