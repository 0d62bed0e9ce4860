/*
 * An ImageView that opens the version info dialog when tapped, if its Context is an OEdActivity.
 * Each of the three constructors installs the click listener. In any other Context, a tap only
 * writes a log line.
 */
package com.melrolix.classroom.std.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.melrolix.classroom.std.view.OEdActivity;

public class OEdHeaderView extends ImageView {

    public static final String TAG = "OEdHeadView";

    public OEdHeaderView(Context context) {
        super(context);
        init();
    }

    public OEdHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OEdHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getContext();
                // The check uses the raw Context, so an OEdActivity wrapped in a ContextWrapper
                // fails it and falls through to the log.
                if (context instanceof OEdActivity) {
                    ((OEdActivity) context).showVersionInfoDialog();
                } else {
                    Log.i(TAG, "current context is not base activity");
                }
            }
        });
    }


}
