/*
 * A loading indicator whose layout is inflated, and whose message text is found, in init(), which
 * every constructor calls. message and showMessage return the view itself, so calls can be
 * chained, for example view.message("Loading").showMessage(true).
 */
package com.melrolix.classroom.std.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrolix.classroom.std.R;
import com.melrolix.commons.widget.OEdTextView;

public class OEdLoadingView extends RelativeLayout {

    private OEdTextView tvMessage;


    public OEdLoadingView(Context context) {
        super(context);
        init();
    }

    public OEdLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OEdLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private void init() {
        inflate(getContext(), R.layout.view_oed_loading, this);
        this.tvMessage = (OEdTextView) this.findViewById(R.id.loadingMessage);
    }

    public OEdLoadingView message(String message) {
        this.tvMessage.setText(message);
        return this;
    }

    public OEdLoadingView showMessage(boolean show) {
        if (show) {
            this.tvMessage.setVisibility(View.VISIBLE);
        } else {
            // GONE, unlike INVISIBLE, also frees the space the message takes up in the
            // RelativeLayout.
            this.tvMessage.setVisibility(View.GONE);
        }
        return this;
    }

}
