/*
 * A recording timer that inflates its own layout and fills the text fields inherited from
 * OEdBaseTimerView. It shows a millisecond value as separate minute and second texts and can
 * switch those digits between white and gray.
 */
package com.melrolix.classroom.std.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melrolix.classroom.std.R;

public class OEdRecorderTimerView extends OEdBaseTimerView {

    public OEdRecorderTimerView(Context context) {
        super(context);
        init();
    }

    public OEdRecorderTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OEdRecorderTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_oed_timer_recorder, this);

        // Each constructor runs init, so the inherited fields always point at this layout's views
        // before setTimeText is used.
        textTimerNum1 = (TextView) findViewById(R.id.time_text_recorder_num1);
        textTimerNum2 = (TextView) findViewById(R.id.time_text_recorder_num2);
        textTimerStr1 = (TextView) findViewById(R.id.time_text_recorder_str1);
    }

    @Override
    public void setTimeText(long mss) {
        // The base class helpers split the same value, so both views reflect one instant.
        textTimerNum1.setText(genTimeInMin(mss));
        textTimerNum2.setText(genTimeInSec(mss));
    }

    public void setTimeTextHighlight(boolean isHighLight) {
        // Only the two number views change color, and the label in textTimerStr1 keeps its layout
        // color.
        if (isHighLight) {
            textTimerNum1.setTextColor(Color.WHITE);
            textTimerNum2.setTextColor(Color.WHITE);
        } else {
            textTimerNum1.setTextColor(Color.GRAY);
            textTimerNum2.setTextColor(Color.GRAY);
        }
    }
}
