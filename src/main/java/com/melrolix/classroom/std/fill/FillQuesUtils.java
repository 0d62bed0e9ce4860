/*
 * Splits fill-in-the-blank question text into ordered spans of plain text and blanks, decorates
 * those spans with blank indexes, saved answers, accepted answers and marking state, and renders
 * them back to a string. Answers on both sides are JSON parsed into FillQuesAnswerDTO, whose
 * answer list holds one string array per blank in blank order; the user's answer for a blank is
 * the first element of its array. Callers split first, then pass the same list to one
 * postProcessFillQuesSpans overload, which assigns spanId by counting blanks, and then to a
 * display method. Marking results come from a comma-separated list of integers with one entry per
 * blank, read by both the review overload and getFillQuesReviewDetails.
 */
package com.melrolix.classroom.std.fill;

import com.github.underscore.$;
import com.melrolix.classroom.std.view.exam.ExamQuestionAnswer;
import com.melrolix.classroom.std.view.question.QuestionAnswer;
import com.melrolix.commons.utils.JsonUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.model.QuestionDTO;
import com.melrolix.model.TestAnswerDTO;
import com.melrolix.model.TestQuestionReviewDTO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FillQuesUtils {
    /**
     * Summary of a fill question's marking, filled by getFillQuesReviewDetails; the counters stay
     * 0 unless correct-details data exists.
     */
    public static class FillQuesReviewDetails {
        /**
         * True when any blank's first user answer is not blank.
         */
        public boolean answered;
        public int blankRightCount;
        public int blankWrongCount;
        public int blankPendingReviewCount;
        /**
         * Number of correct-details entries, which is not checked against the number of blanks in
         * the question text.
         */
        public int blankTotalCount;
        /**
         * True when any blank is marked for manual scoring.
         */
        public boolean needReview;
        /**
         * True when a blank marked for manual scoring has a non-blank user answer.
         */
        public boolean anyReviewBlankAnswered;
    }

    /**
     * Runs of two or more underscores are blanks; a single underscore stays in the text. Spans
     * keep their start and end offsets and together cover the whole string, e.g. "ab__cd" gives
     * text "ab" [0,2), blank "__" [2,4), text "cd" [4,6). Null or whitespace-only input gives an
     * empty list.
     */
    public static List<FillQuesSpan> splitFillQuesSpans(String fillQues) {
        List<FillQuesSpan> result = new ArrayList<>();
        if (!StringUtils.isNullOrWhiteSpaces(fillQues)) {
            Pattern pattern = Pattern.compile("__+");
            Matcher matcher = pattern.matcher(fillQues);
            // -1 marks that no blank has been found yet; it stays -1 for text without any blank,
            // so the trailing-text step below adds nothing and such text yields an empty list.
            int lastEnd = -1;
            int quesEndPos = fillQues.length();
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();

                if (lastEnd == -1) {
                    lastEnd = 0;
                }
                // Skips the empty text span between adjacent blanks or before a blank at position
                // 0.
                if (lastEnd < start) {
                    result.add(new FillQuesSpan(false, fillQues.substring(lastEnd, start), lastEnd, start));
                }
                result.add(new FillQuesSpan(true, fillQues.substring(start,end), start, end));
                lastEnd = end;
            }
            // Adds the text after the last blank, if there is any.
            if (lastEnd >= 0 && lastEnd < quesEndPos) {
                result.add(new FillQuesSpan(false, fillQues.substring(lastEnd), lastEnd, quesEndPos));
            }
        }
        return result;
    }

    /**
     * Returns the first entry of each blank's array in blank order, with null for a blank whose
     * array is null or empty, so the list length equals the number of stored blanks; an empty list
     * results when the answer is blank or has no answer list.
     */
    public static List<String> getFillSpanAnswers(String answer) {
        List<String> result = new ArrayList<>();
        if (!StringUtils.isNullOrWhiteSpaces(answer)) {
            FillQuesAnswerDTO answerDTO = JsonUtils.fromJson(answer, FillQuesAnswerDTO.class);
            if (answerDTO != null && answerDTO.getAnswer() != null) {
                result = $.map(answerDTO.getAnswer(), o -> {
                    String ans = null;
                    String[] anses = o;
                    if (anses != null && anses.length > 0) {
                        ans = anses[0];
                    }
                    return ans;
                });
            }
        }
        return result;
    }

    /**
     * Assigns blank indexes 0, 1, 2, ... to placeholder spans in list order, stamps the question
     * id on each, and restores the saved answer with the same index; text spans are left as they
     * are. Blanks past the end of the saved list keep whatever answer they already had. ques is
     * read only when a placeholder exists.
     */
    public static void postProcessFillQuesSpans(List<FillQuesSpan> fillQuesSpans, QuestionDTO ques, QuestionAnswer existingAnswer) {
        if (fillQuesSpans != null && !fillQuesSpans.isEmpty()) {
            FillQuesAnswerDTO answerDTO = null;
            if (existingAnswer != null && !StringUtils.isNullOrWhiteSpaces(existingAnswer.getAnswer())) {
                answerDTO = JsonUtils.fromJson(existingAnswer.getAnswer(), FillQuesAnswerDTO.class);
            }
            // Counts placeholders only, so the index matches the position in the answer JSON's
            // per-blank list.
            int spanId = 0;
            String[] answerArray;
            for (FillQuesSpan span : fillQuesSpans) {
                if (span.isPlaceHolder) {
                    span.quesId = ques.getId();
                    span.spanId = spanId++;

                    if (answerDTO != null && answerDTO.getAnswer() != null && !answerDTO.getAnswer().isEmpty() && span.spanId < answerDTO.getAnswer().size()) {
                        answerArray = answerDTO.getAnswer().get(span.spanId);
                        if (answerArray != null && answerArray.length > 0) {
                            span.answer = answerArray[0];
                        }
                    }
                }
            }
        }
    }

    /**
     * Same numbering and answer restore as the QuestionAnswer overload, reading the saved answer
     * from an exam answer instead.
     */
    public static void postProcessFillQuesSpans(List<FillQuesSpan> fillQuesSpans, QuestionDTO ques, ExamQuestionAnswer existingAnswer) {
        if (fillQuesSpans != null && !fillQuesSpans.isEmpty()) {
            FillQuesAnswerDTO answerDTO = null;
            if (existingAnswer != null && !StringUtils.isNullOrWhiteSpaces(existingAnswer.getAnswer())) {
                answerDTO = JsonUtils.fromJson(existingAnswer.getAnswer(), FillQuesAnswerDTO.class);
            }
            int spanId = 0;
            String[] answerArray;
            for (FillQuesSpan span : fillQuesSpans) {
                if (span.isPlaceHolder) {
                    span.quesId = ques.getId();
                    span.spanId = spanId++;

                    if (answerDTO != null && answerDTO.getAnswer() != null && !answerDTO.getAnswer().isEmpty() && span.spanId < answerDTO.getAnswer().size()) {
                        answerArray = answerDTO.getAnswer().get(span.spanId);
                        if (answerArray != null && answerArray.length > 0) {
                            span.answer = answerArray[0];
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads idx from arr, returning defaultVal when arr is null, idx is out of range, or the
     * stored element is null.
     */
    private static int get(List<Integer> arr, int idx, int defaultVal) {
        Integer value = null;
        if (arr != null && idx >= 0 && idx < arr.size()) {
            value = arr.get(idx);
        }
        return value != null ? value : defaultVal;
    }

    /**
     * Prepares blanks for review: besides numbering and the user's answer, each blank gets every
     * accepted answer, its answer type, and a display mode derived from the correct-details entry
     * at the same index.
     */
    public static void postProcessFillQuesSpans(List<FillQuesSpan> fillQuesSpans, QuestionDTO ques, TestQuestionReviewDTO reviewDTO) {
        if (fillQuesSpans != null && !fillQuesSpans.isEmpty()) {
            FillQuesAnswerDTO correctAnswerDTO = null;
            FillAnswerType[] spanAnswerTypes = null;
            if (!StringUtils.isNullOrWhiteSpaces(ques.getAnswer())) {
                correctAnswerDTO = JsonUtils.fromJson(ques.getAnswer(), FillQuesAnswerDTO.class);
                // Builds a type per blank by position from the type names; blanks beyond this
                // array later fall back to EXACT_MATCH.
                if (correctAnswerDTO.getAnswerTypes() != null && !correctAnswerDTO.getAnswerTypes().isEmpty()) {
                    spanAnswerTypes = new FillAnswerType[correctAnswerDTO.getAnswerTypes().size()];
                    for (int i = 0; i < correctAnswerDTO.getAnswerTypes().size(); ++i) {
                        spanAnswerTypes[i] = FillAnswerType.fromName(correctAnswerDTO.getAnswerTypes().get(i));
                    }
                }
            }

            FillQuesAnswerDTO userAnswerDTO = null;
            int[] correctDetails = null;
            if (reviewDTO != null && reviewDTO.getAnswer() != null && !StringUtils.isNullOrWhiteSpaces(reviewDTO.getAnswer().getAnswer())) {
                userAnswerDTO = JsonUtils.fromJson(reviewDTO.getAnswer().getAnswer(), FillQuesAnswerDTO.class);

                // Correct details are comma-separated integers, one per blank, e.g. "1,0,-1"; they
                // are only read when the user's answer text is non-blank.
                if (!StringUtils.isNullOrWhiteSpaces(reviewDTO.getAnswer().getCorrectDetails())) {
                    String[] cd = reviewDTO.getAnswer().getCorrectDetails().split(",");
                    correctDetails = new int[cd.length];
                    for (int i = 0; i < cd.length; i++) {
                        correctDetails[i] = Integer.parseInt(cd[i]);
                    }
                }
            }

            int spanId = 0;
            String[] userAnswerArray;
            for (FillQuesSpan span : fillQuesSpans) {
                if (span.isPlaceHolder) {
                    span.quesId = ques.getId();
                    span.spanId = spanId++;

                    if (correctAnswerDTO != null && correctAnswerDTO.getAnswer() != null && span.spanId < correctAnswerDTO.getAnswer().size()) {
                        // rightAnswer holds the whole array of accepted alternatives for this
                        // blank.
                        span.rightAnswer = correctAnswerDTO.getAnswer().get(span.spanId);
                    }

                    if (userAnswerDTO != null && userAnswerDTO.getAnswer() != null && span.spanId < userAnswerDTO.getAnswer().size()) {
                        userAnswerArray = userAnswerDTO.getAnswer().get(span.spanId);
                        if (userAnswerArray != null && userAnswerArray.length > 0) {
                            span.answer = userAnswerArray[0];
                        }
                    }

                    span.answerType = FillAnswerType.EXACT_MATCH;
                    if (spanAnswerTypes != null && span.spanId < spanAnswerTypes.length) {
                        span.answerType = spanAnswerTypes[span.spanId];
                    }

                    // Defaults to Wrong; an unanswered blank stays Wrong whatever its type or
                    // details, and so does an answered blank with no details entry.
                    span.mode = FillQuesSpanMode.Wrong;
                    if (!StringUtils.isNullOrWhiteSpaces(span.answer)) {
                        if (correctDetails != null && span.spanId < correctDetails.length) {
                            int correct = correctDetails[span.spanId];
                            // Manually scored blanks use three states: negative means not yet
                            // reviewed, 0 wrong, any positive value right. Other types count as
                            // right only for exactly 1. With details "1,0,-1" and types exact,
                            // exact, manual, answered blanks become Right, Wrong and
                            // Review_Pending.
                            if (span.answerType == FillAnswerType.MANUAL_SCORE) {
                                if (correct < 0) {
                                    span.mode = FillQuesSpanMode.Review_Pending;
                                } else if (correct == 0) {
                                    span.mode = FillQuesSpanMode.Review_Wrong;
                                } else {
                                    span.mode = FillQuesSpanMode.Review_Right;
                                }
                            } else {
                                span.mode = correct == 1 ? FillQuesSpanMode.Right : FillQuesSpanMode.Wrong;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the question text with each blank replaced by its on-screen placeholder string and
     * text spans copied verbatim; a null or empty list gives "".
     */
    public static String toDisplayString(List<FillQuesSpan> fillQuesSpans) {
        String result = "";
        if (fillQuesSpans != null && !fillQuesSpans.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (FillQuesSpan span : fillQuesSpans) {
                if (span.isPlaceHolder) {
                    sb.append(span.getPlaceHolderString(false));
                } else {
                    sb.append(span.origText);
                }
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * Same as toDisplayString but asks each blank for its paper-mode placeholder string.
     */
    public static String toDisplayStringInPaperMode(List<FillQuesSpan> fillQuesSpans) {
        String result = "";
        if (fillQuesSpans != null && !fillQuesSpans.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (FillQuesSpan span : fillQuesSpans) {
                if (span.isPlaceHolder) {
                    sb.append(span.getPlaceHolderString(true));
                } else {
                    sb.append(span.origText);
                }
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * Derives a FillQuesReviewDetails from the correct-answer JSON and the user's stored answer;
     * either may be absent, in which case the fields that depend on it keep their defaults.
     */
    public static FillQuesReviewDetails getFillQuesReviewDetails(String correctAnswer, TestAnswerDTO answer) {
        FillQuesReviewDetails details = new FillQuesReviewDetails();

        FillQuesAnswerDTO quesAnswerDTO = null;
        if (!StringUtils.isNullOrWhiteSpaces(correctAnswer)) {
            quesAnswerDTO = JsonUtils.fromJson(correctAnswer, FillQuesAnswerDTO.class);
        }

        List<String> answerTypes = null;
        if (quesAnswerDTO != null && quesAnswerDTO.getAnswerTypes() != null) {
            answerTypes = quesAnswerDTO.getAnswerTypes();
            for (String t : quesAnswerDTO.getAnswerTypes()) {
                // Type names compare case-insensitively with the manual-scoring name; one match is
                // enough.
                if (FillAnswerType.MANUAL_SCORE.getName().equalsIgnoreCase(t)) {
                    details.needReview = true;
                    break;
                }
            }
        }

        int[] correctDetails = null;
        FillQuesAnswerDTO userAnswerDTO = null;
        if (answer != null) {
            if (!StringUtils.isNullOrWhiteSpaces(answer.getAnswer())) {
                userAnswerDTO = JsonUtils.fromJson(answer.getAnswer(), FillQuesAnswerDTO.class);
            }

            if (!StringUtils.isNullOrWhiteSpaces(answer.getCorrectDetails())) {
                String[] cd = answer.getCorrectDetails().split(",");
                correctDetails = new int[cd.length];
                for (int i = 0; i < cd.length; i++) {
                    correctDetails[i] = Integer.parseInt(cd[i]);
                }
            }
        }
        if (userAnswerDTO != null && userAnswerDTO.getAnswer() != null) {
            for (int i = 0; i < userAnswerDTO.getAnswer().size(); ++i) {
                String[] spanAnswers = userAnswerDTO.getAnswer().get(i);
                if (spanAnswers != null && spanAnswers.length > 0 && !StringUtils.isNullOrWhiteSpaces(spanAnswers[0])) {
                    details.answered = true;
                    // A blank counts as a review blank only if its index has a type entry naming
                    // manual scoring.
                    if (answerTypes != null && i < answerTypes.size() && FillAnswerType.MANUAL_SCORE.getName().equalsIgnoreCase(answerTypes.get(i))) {
                        details.anyReviewBlankAnswered = true;
                    }
                }
            }
        }
        // Counts follow the same sign rules as review mode, e.g. "1,0,-1,2" gives total 4, right
        // 2, wrong 1, pending 1.
        if (correctDetails != null) {
            details.blankTotalCount = correctDetails.length;
            details.blankRightCount = 0;
            details.blankWrongCount = 0;
            details.blankPendingReviewCount = 0;
            for (int c : correctDetails) {
                if(c < 0) {
                    details.blankPendingReviewCount++;
                } else if (c == 0) {
                    details.blankWrongCount++;
                } else {
                    details.blankRightCount++;
                }
            }
        }
        return details;
    }

    /**
     * True once any blank's first answer entry is non-blank; false for a null review, a missing
     * answer, or JSON without an answer list.
     */
    public static boolean isUserAnswered(TestQuestionReviewDTO review) {
        boolean answered = false;
        if (review != null && review.getAnswer() != null) {
            String userAnswer = review.getAnswer().getAnswer();
            if (!StringUtils.isNullOrWhiteSpaces(userAnswer)) {
                FillQuesAnswerDTO userAnswerDTO = JsonUtils.fromJson(userAnswer, FillQuesAnswerDTO.class);
                if (userAnswerDTO != null && userAnswerDTO.getAnswer() != null) {
                    for (String[] spanAnswers : userAnswerDTO.getAnswer()) {
                        if (spanAnswers != null && spanAnswers.length > 0 && !StringUtils.isNullOrWhiteSpaces(spanAnswers[0])) {
                            answered = true;
                            break;
                        }
                    }
                }
            }
        }
        return answered;
    }

    /**
     * Pulls the accepted-answer JSON from the question and the user's JSON from the answer; a
     * missing part becomes null, which makes the result false.
     */
    public static boolean isUserAnswerCorrect(TestQuestionReviewDTO review) {
        String correctAnswer = null;
        String userAnswer = null;
        if (review != null && review.getQuestion() != null) {
            correctAnswer = review.getQuestion().getAnswer();
        }
        if (review != null && review.getAnswer() != null) {
            userAnswer = review.getAnswer().getAnswer();
        }

        return isUserAnswerCorrect(correctAnswer, userAnswer);
    }

    /**
     * Correct only when both JSONs parse with answer lists of equal length and every blank's first
     * user entry equals one of that blank's accepted alternatives; the first failing blank returns
     * false at once. Two empty answer lists therefore count as correct, since no blank is checked.
     */
    public static boolean isUserAnswerCorrect(String correctAnswer, String userAnswer) {
        boolean correct = false;

        FillQuesAnswerDTO correctAnswerDTO = null;
        if (!StringUtils.isNullOrWhiteSpaces(correctAnswer)) {
            correctAnswerDTO = JsonUtils.fromJson(correctAnswer, FillQuesAnswerDTO.class);
        }
        FillQuesAnswerDTO userAnswerDTO = null;
        if (!StringUtils.isNullOrWhiteSpaces(userAnswer)) {
            userAnswerDTO = JsonUtils.fromJson(userAnswer, FillQuesAnswerDTO.class);
        }

        if (correctAnswerDTO != null && userAnswerDTO != null && correctAnswerDTO.getAnswer() != null && userAnswerDTO.getAnswer() != null
                && correctAnswerDTO.getAnswer().size() == userAnswerDTO.getAnswer().size()) {
            for (int i = 0; i < correctAnswerDTO.getAnswer().size(); ++i) {
                String[] correctAnswers = correctAnswerDTO.getAnswer().get(i);
                String[] userAnswers = userAnswerDTO.getAnswer().get(i);

                boolean spanCorrect = false;
                // A blank with no accepted alternatives or no user entry cannot be correct.
                if (correctAnswers != null && correctAnswers.length > 0 && userAnswers != null && userAnswers.length > 0) {
                    String userAnswerText = userAnswers[0];
                    for (String c : correctAnswers) {
                        if (StringUtils.equals(userAnswerText, c)) {
                            spanCorrect = true;
                            break;
                        }
                    }
                }

                if (!spanCorrect) {
                    return correct;
                }
            }
            correct = true;
        }
        return correct;
    }

    /**
     * Runs the splitter over sample strings: empty, a lone blank, a leading blank, a blank between
     * text, text ending in a blank, and text continuing after its last blank; the results are
     * discarded.
     */
    public static void testSplitFillQuesSpans() {
        String ques = "";
        splitFillQuesSpans(ques);
        ques = "___";
        splitFillQuesSpans(ques);
        ques = "___, 天漄";
        splitFillQuesSpans(ques);
        ques = "海上__，天漄";
        splitFillQuesSpans(ques);
        ques = "海上__，天漄___";
        splitFillQuesSpans(ques);
        ques = "海上__，天漄___。";
        splitFillQuesSpans(ques);
    }
}
