/*
 * Progress bar with a percent label, running from 0 to 100 in three phases. autoIncreaseProcess
 * ticks every 300 ms on the main thread, bound to this view through EventUtils.applyBindView, and
 * moves forward only at or below 10 or at or above 95. Between those bounds, updateUploadProgress
 * drives the bar by mapping upload progress into the range 10 to 95. reset and onComplete set the
 * bar to its ends directly.
 */
package com.melrolix.classroom.std.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.utils.EventUtils;
import com.melrolix.commons.utils.ExceptionUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class OEdProgressWidget extends FrameLayout {

    public static final int MAX_PROGRESS = 100;
    public static final int MAX_PROGRESS_AFTER_UPLOAD = 95;
    public static final int MAX_PROGRESS_BEFORE_UPLOAD = 10;

    private ProgressBar progressBar;
    private TextView tvPercent;

    public OEdProgressWidget(Context context) {
        this(context, null);
    }

    public OEdProgressWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OEdProgressWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_oed_progress, this);
        tvPercent = (TextView) findViewById(R.id.percent);
        progressBar = (ProgressBar) findViewById(R.id.progress);
    }

    public void updateUploadProgress(int progress) {
        // Maps 0..100 into 10..95 with integer division: 0 gives 10, 50 gives 4250/100 + 10 = 52,
        // and 100 gives 95.
        int currProgress = progress * 85 / 100 + MAX_PROGRESS_BEFORE_UPLOAD;
        // Only forward moves are applied, so late or repeated lower values are ignored.
        if (currProgress > progressBar.getProgress()) {
            tvPercent.setText(String.valueOf(currProgress));
            progressBar.setProgress(currProgress);
        }
    }

    public void autoIncreaseProcess() {
        Observable.interval(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(EventUtils.applyBindView(this))
                .subscribe(aLong -> {
                    int currProgress = progressBar.getProgress();
                    // Starting from 0, the ticks climb to 11 (10 passes the check and becomes 11)
                    // and then wait for upload progress. From 95 they climb one step per tick and
                    // reach 100 after five ticks, about 1.5 seconds.
                    if ((currProgress <= MAX_PROGRESS_BEFORE_UPLOAD || currProgress >= MAX_PROGRESS_AFTER_UPLOAD)
                            && currProgress < MAX_PROGRESS) {
                        currProgress = currProgress + 1;
                        tvPercent.setText(String.valueOf(currProgress));
                        progressBar.setProgress(currProgress);
                    }
                }, throwable -> {
                    // Tick errors are logged and reported with their stack trace as an event.
                    Log.e("autoIncreaseProcess: ", throwable.toString());
                    SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_progress_widget_auto_increase_process_fail", ExceptionUtils.stackTraceToString(throwable));
                });
    }

    public void reset() {
        tvPercent.setText("0");
        // Sets the maximum back to 100 as well as clearing the bar and label to 0.
        progressBar.setMax(MAX_PROGRESS);
        progressBar.setProgress(0);
    }

    public void onComplete() {
        // Jumps straight to 100 whatever phase the bar is in.
        tvPercent.setText("100");
        progressBar.setProgress(MAX_PROGRESS);
        this.invalidate();
    }
}
