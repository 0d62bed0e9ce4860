/*
 * Turns the custom tags written by FillQuesSpan into Android spans while Html parses the fragment:
 * a green background for fill-ques-editing and an image for each indicator tag. Html calls
 * handleTag once when a tag opens and once when it closes. The opening call records the current
 * output length in a per-tag field, and the closing call spans from that offset to the new length.
 * Each tag kind keeps a single start index, so tags of one kind must not nest, though several in
 * sequence work.
 */
package com.melrolix.classroom.std.fill;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.text.style.ImageSpan;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;

import org.xml.sax.XMLReader;

public class FillQuesTagHandler implements Html.TagHandler {

    /**
     * Start and stop offsets into the output Editable, one pair per tag kind; a stop value is only
     * read in the call that sets it.
     */
    private int startIndexEditing = 0;
    private int stopIndexEditing = 0;

    private int startIndexRightIndicator = 0;
    private int stopIndexRightIndicator = 0;

    private int startIndexWrongIndicator = 0;
    private int stopIndexWrongIndicator = 0;

    private int startIndexReviewPendingIndicator = 0;

    private Context context;
    private int imgSize;
    private int reviewImgWidth;

    /**
     * Right and wrong icons are square, imgSize on each side; the review-pending icon is
     * reviewImgWidth wide and imgSize tall.
     */
    public FillQuesTagHandler(Context context) {
        this.context = context;
        this.imgSize = AppContext.getInstance().dp(25);
        this.reviewImgWidth = AppContext.getInstance().dp(50);
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Tag names are compared ignoring case; any other tag falls through and is ignored here.
        if (tag.equalsIgnoreCase("fill-ques-editing")) {
            if (opening)
                startSpanEditing(tag, output, xmlReader);
            else
                endSpanEditing(tag, output, xmlReader);
        } else if (tag.equalsIgnoreCase("fill-ques-right-indicator")) {
            if (opening)
                startSpanRightIndicator(tag, output, xmlReader);
            else
                endSpanRightIndicator(tag, output, xmlReader);
        } else if (tag.equalsIgnoreCase("fill-ques-wrong-indicator")) {
            if (opening)
                startSpanWrongIndicator(tag, output, xmlReader);
            else
                endSpanWrongIndicator(tag, output, xmlReader);
        } else if (tag.equalsIgnoreCase("fill-ques-review-pending-indicator")) {
            if (opening)
                startSpanReviewPendingIndicator(tag, output, xmlReader);
            else
                endSpanReviewPendingIndicator(tag, output, xmlReader);
        }
    }

    public void startSpanEditing(String tag, Editable output, XMLReader xmlReader) {
        startIndexEditing = output.length();
    }

    public void endSpanEditing(String tag, Editable output, XMLReader xmlReader) {
        stopIndexEditing = output.length();
        // The span ends at stopIndexEditing - 1, so the last character before the closing tag, the
        // trailing non-breaking space, gets no background; content at offsets 10 up to 16 is
        // coloured only from 10 up to 15.
        output.setSpan(new BackgroundColorSpan(Color.parseColor("#00B106")), startIndexEditing, stopIndexEditing - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void startSpanRightIndicator(String tag, Editable output, XMLReader xmlReader) {
        startIndexRightIndicator = output.length();
    }

    public void endSpanRightIndicator(String tag, Editable output, XMLReader xmlReader) {
        stopIndexRightIndicator = output.length();
        // The span covers exactly the one-character "0" inside the tag, so the image draws in
        // place of that digit.
        Drawable d = this.context.getResources().getDrawable(R.drawable.oed_std_right_solid);
        d.setBounds(0, 0, this.imgSize, this.imgSize);
        ImageSpan span = new ImageSpan(d);
        output.setSpan(span, startIndexRightIndicator, stopIndexRightIndicator, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void startSpanWrongIndicator(String tag, Editable output, XMLReader xmlReader) {
        startIndexWrongIndicator = output.length();
    }

    public void endSpanWrongIndicator(String tag, Editable output, XMLReader xmlReader) {
        stopIndexWrongIndicator = output.length();
        Drawable d = this.context.getResources().getDrawable(R.drawable.oed_std_wrong_solid);
        d.setBounds(0, 0, this.imgSize, this.imgSize);
        ImageSpan span = new ImageSpan(d);
        output.setSpan(span, startIndexWrongIndicator, stopIndexWrongIndicator, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void startSpanReviewPendingIndicator(String tag, Editable output, XMLReader xmlReader) {
        startIndexReviewPendingIndicator = output.length();
    }

    public void endSpanReviewPendingIndicator(String tag, Editable output, XMLReader xmlReader) {
        int stopIndex = output.length();
        Drawable d = this.context.getResources().getDrawable(R.drawable.fill_blank_need_review);
        d.setBounds(0, 0, this.reviewImgWidth, this.imgSize);
        ImageSpan span = new ImageSpan(d);
        // Uses a local stop index rather than a field; the span again covers only the single "0"
        // character.
        output.setSpan(span, startIndexReviewPendingIndicator, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
