/*
 * Represents one piece of a fill-in question's text, either plain text or a blank, and renders it
 * as an HTML fragment chosen by its mode. getPlaceHolderString dispatches on isPlaceHolder and
 * mode to one private builder. Each builder writes non-breaking-space padding, underlining,
 * colours and custom tags such as fill-ques-editing and the indicator tags, which
 * FillQuesTagHandler turns into spans once Html parses the text. In Normal mode a blank becomes a
 * link carrying quesId and spanId, so a tap can be traced back to its span. Student and correct
 * answers are HTML-encoded before they are inserted.
 */
package com.melrolix.classroom.std.fill;

import android.text.TextUtils;

import com.melrolix.commons.utils.StringUtils;

public class FillQuesSpan {

    /**
     * Sets mode to Normal; the no-argument constructor leaves mode null, which
     * getPlaceHolderString treats the same way.
     */
    public FillQuesSpan(boolean isPlaceHolder, String origText, int start, int end) {
        this.isPlaceHolder = isPlaceHolder;
        this.origText = origText;
        this.start = start;
        this.end = end;
        this.mode = FillQuesSpanMode.Normal;
    }

    public FillQuesSpan() {
    }

    public Long quesId;                 // Question Id
    public Integer spanId;              // Span Id in a question

    public boolean isPlaceHolder;       // True if the span is a place holder
    public String origText;             // Original text
    public int start, end;              // Location where the original text is in the question text
    public FillQuesSpanMode mode;       // Rendering mode for the space string
    public FillAnswerType answerType;   // How to compare the user input with the right answer
    public String answer;               // Student answer
    public String[] rightAnswer;        // Correct answer

    /**
     * Plain text spans return origText as is. Review_Right and Review_Wrong render exactly like
     * Right and Wrong. inPaperMode is ignored in Normal and Editing modes.
     */
    public String getPlaceHolderString(boolean inPaperMode) {
        if (!isPlaceHolder) {
            return origText;
        } else if (mode == null || mode == FillQuesSpanMode.Normal) {
            return getPlaceHolderStringNormal();
        } else if (mode == FillQuesSpanMode.Editing) {
            return getPlaceHolderStringEditing();
        } else if (mode == FillQuesSpanMode.Right || mode == FillQuesSpanMode.Review_Right) {
            return getPlaceHolderStringRight(inPaperMode);
        } else if (mode == FillQuesSpanMode.Wrong || mode == FillQuesSpanMode.Review_Wrong) {
            return getPlaceHolderStringWrong(inPaperMode);
        } else if (mode == FillQuesSpanMode.Review_Pending) {
            return getPlaceHolderStringPendingReview(inPaperMode);
        } else {
            return origText;
        }
    }

    private String getPlaceHolderStringNormal() {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("<a href='com.melrolix.classroom.std.fillQues://?quesId=%d&spanId=%d'>",
                quesId == null ? -1 : quesId,
                spanId == null ? -1 : spanId));
        // With an answer, the encoded answer is shown underlined between non-breaking spaces, so
        // "a<b" appears as a&lt;b; with a null or whitespace-only answer, the link wraps origText
        // instead, unencoded.
        if (!StringUtils.isNullOrWhiteSpaces(this.answer)) {
            sb.append("&nbsp;&nbsp;");
            sb.append("<u>");
            sb.append("&nbsp;&nbsp;");
            sb.append(TextUtils.htmlEncode(this.answer));
            sb.append("&nbsp;&nbsp;");
            sb.append("</u>");
            sb.append("&nbsp;&nbsp;");
        } else {
            sb.append(origText);
        }
        sb.append("</a>");
        return sb.toString();
    }

    private String getPlaceHolderStringEditing() {
        String content;
        // While nothing has been typed, a fixed prompt is shown in place of the answer.
        if (StringUtils.isNullOrWhiteSpaces(this.answer)) {
            content = "正在输入...";
        } else {
            content = TextUtils.htmlEncode(this.answer);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("&nbsp;&nbsp;");
        sb.append("<u>");
        // The fill-ques-editing tag makes FillQuesTagHandler put a green background over most of
        // the padded content.
        sb.append("<fill-ques-editing>");
        sb.append("&nbsp;&nbsp;");
        sb.append(content);
        sb.append("&nbsp;&nbsp;");
        sb.append("</fill-ques-editing>");
        sb.append("</u>");
        sb.append("&nbsp;&nbsp;");
        return sb.toString();
    }

    /**
     * The "0" inside the indicator tag is a one-character slot that the tag handler replaces with
     * an icon. Correct answers are encoded and joined, e.g. {"a","b"} gives "答案:&nbsp;a,&nbsp;b".
     */
    private String getPlaceHolderStringRight(boolean inPaperMode) {
        StringBuilder sb = new StringBuilder();
        sb.append("&nbsp;&nbsp;");
        sb.append("<u>");

        // Paper mode greys the student's answer; otherwise the answer is green.
        if (inPaperMode) {
            sb.append("<font color='#999999'>");
        } else {
            sb.append("<font color='#00B106'>");
        }
        sb.append("&nbsp;&nbsp;");
        sb.append(TextUtils.htmlEncode(this.answer));
        sb.append("&nbsp;&nbsp;");
        sb.append("</font>");

        sb.append("</u>");

        // If the answer is right
        sb.append("<fill-ques-right-indicator>0</fill-ques-right-indicator>");

        sb.append("&nbsp;&nbsp;");
        // The correct answers are appended only when rightAnswer has at least one entry; with
        // none, the fragment ends after the indicator and its padding.
        if (rightAnswer != null && rightAnswer.length > 0) {
            sb.append("<font color='#00B106'>");
            sb.append("&nbsp;&nbsp;");
            sb.append("答案:&nbsp;");
            if (rightAnswer != null) {
                for (int i = 0; i < rightAnswer.length; i++) {
                    if (i > 0) {
                        sb.append(",&nbsp;");
                    }
                    sb.append(TextUtils.htmlEncode(rightAnswer[i]));
                }
            } else {
                sb.append("(空)");
            }
            sb.append("&nbsp;&nbsp;");
            sb.append("</font>");
        }

        return sb.toString();
    }

    private String getPlaceHolderStringWrong(boolean inPaperMode) {
        StringBuilder sb = new StringBuilder();
        sb.append("&nbsp;&nbsp;");
        sb.append("<u>");

        // Paper mode greys the student's answer; otherwise the answer is red. The correct-answer
        // list below stays green in both modes.
        if (inPaperMode) {
            sb.append("<font color='#999999'>");
        } else {
            sb.append("<font color='#D5001F'>");
        }

        sb.append("&nbsp;&nbsp;");
        // A null or whitespace-only answer is shown as (空).
        sb.append(StringUtils.isNullOrWhiteSpaces(this.answer) ? "(空)" : TextUtils.htmlEncode(this.answer));
        sb.append("&nbsp;&nbsp;");
        sb.append("</font>");

        sb.append("</u>");

        // If the answer is wrong
        sb.append("<fill-ques-wrong-indicator>0</fill-ques-wrong-indicator>");

        sb.append("&nbsp;&nbsp;");
        // Uses the same joining as the right case: {"x","y"} gives 答案:&nbsp;x,&nbsp;y, and nothing
        // is added for a null or empty array.
        if (rightAnswer != null && rightAnswer.length > 0) {
            sb.append("<font color='#00B106'>");
            sb.append("&nbsp;&nbsp;");
            sb.append("答案:&nbsp;");
            if (rightAnswer != null) {
                for (int i = 0; i < rightAnswer.length; i++) {
                    if (i > 0) {
                        sb.append(",&nbsp;");
                    }
                    sb.append(TextUtils.htmlEncode(rightAnswer[i]));
                }
            } else {
                sb.append("(空)");
            }
            sb.append("&nbsp;&nbsp;");
            sb.append("</font>");
        }

        return sb.toString();
    }

    private String getPlaceHolderStringPendingReview(boolean inPaperMode) {
        StringBuilder sb = new StringBuilder();

        sb.append("&nbsp;&nbsp;");
        sb.append("<u>");

        // Outside paper mode the font tag carries no colour, so the answer keeps the colour of the
        // surrounding text.
        if (inPaperMode) {
            sb.append("<font color='#999999'>");
        } else {
            sb.append("<font>");
        }

        sb.append("&nbsp;&nbsp;");
        sb.append(StringUtils.isNullOrWhiteSpaces(this.answer) ? "(空)" : TextUtils.htmlEncode(this.answer));
        sb.append("&nbsp;&nbsp;");
        sb.append("</font>");

        sb.append("</u>");

        // If the answer is waiting for review
        sb.append("&nbsp;");
        // The pending indicator is followed by padding but, unlike the right and wrong cases, by
        // no list of correct answers.
        sb.append(String.format("<fill-ques-review-pending-indicator>0</fill-ques-review-pending-indicator>", spanId));
        sb.append("&nbsp;&nbsp;");

        return sb.toString();
    }

}
