/*
 * Receives a blank click as a URI carrying quesId and spanId query parameters, relays it as a
 * broadcast and closes itself. After onResume it waits 50 ms, sends the broadcast with both ids,
 * and finishes. The ids survive recreation through the saved instance state, which takes
 * precedence over the URI.
 */
package com.melrolix.classroom.std.fill;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.OEdPostLoginActivity;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdToastUtils;

public class OEdFillQuesActivity extends OEdPostLoginActivity {
    private static final String KEY_QUES_ID = "key_fill_ques_activity_ques_id";
    private static final String KEY_SPAN_ID = "key_fill_ques_activity_span_id";

    private ViewGroup layoutRoot;
    private Long quesId;
    private Integer spanId;

    @Override
    protected void preDoOnCreate() {
        setContentView(R.layout.activity_oed_std_fill_ques);
        layoutRoot = (ViewGroup) findViewById(R.id.layoutRoot);
    }

    @Override
    protected void setExtraToolBarVisibility(int visibility) {
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);

        initData(savedInstanceState);
    }

    /**
     * Restores the ids from saved state, or otherwise parses them from the launching URI's query;
     * a missing parameter or -1 counts as absent, and an error toast is shown but the activity
     * still goes on to broadcast.
     */
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            quesId = savedInstanceState.getLong(KEY_QUES_ID, -1);
            spanId = savedInstanceState.getInt(KEY_SPAN_ID, -1);
        } else {
            Uri data = getIntent().getData();
            String paramQuesId = data.getQueryParameter("quesId");
            if (!StringUtils.isNullOrWhiteSpaces(paramQuesId)) {
                quesId = Long.parseLong(paramQuesId);
            }
            String paramSpanId = data.getQueryParameter("spanId");
            if (!StringUtils.isNullOrWhiteSpaces(paramSpanId)) {
                spanId = Integer.parseInt(paramSpanId);
            }
        }
        if (!(quesId != null && quesId != -1 && spanId != null && spanId != -1)) {
            OEdToastUtils.error(this, getString(R.string.toast_warning_internal_error));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // layoutRoot is only used here to post the delayed task, so it must be set before the
        // activity resumes.
        layoutRoot.postDelayed(() -> {
            Intent intent = new Intent();
            intent.setAction("intent_com_melrolix_std_fill_ques_span_clicked");
            intent.putExtra("intent_extra_oed_std_fill_ques_id", quesId);
            intent.putExtra("intent_extra_oed_std_fill_span_id", spanId);
            sendBroadcast(intent);

            finish();
        }, 50);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only ids that are set are saved; absent ones read back as -1 on restore, which the check
        // in initData treats as missing.
        if (quesId != null) {
            outState.putLong(KEY_QUES_ID, quesId);
        }
        if (spanId != null) {
            outState.putInt(KEY_SPAN_ID, spanId);
        }
    }

    @Override
    public ViewGroup getRootLayout() {
        return layoutRoot;
    }
}
