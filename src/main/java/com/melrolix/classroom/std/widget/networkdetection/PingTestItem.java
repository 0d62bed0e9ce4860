/*
 * Measures how long one HTTP request to a configured URL takes and reports it as a TestResult.
 * test() creates a result tagged with this item and its key, then pingTest wraps the network
 * service's pingWebsite call. A response yields the elapsed milliseconds. An error, or no response
 * within ten seconds, yields -1 and reports an event. cancel does nothing, so a running ping ends
 * only by response, error or timeout.
 */
package com.melrolix.classroom.std.widget.networkdetection;

import android.content.Context;
import android.util.Log;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.utils.HttpUtils;
import com.melrolix.commons.utils.StringUtils;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class PingTestItem implements TestItem {
    private static final String TAG = PingTestItem.class.getSimpleName();
    private Context context;
    private String url;
    private String key;
    private HttpUtils httpUtils = AppContext.getHttpUtils();
    public static final String ZXXK_WEBSITE = "http://www.zxxk.com";
    public static final String ZXXK_KEY = "zxxk.com";
    public static final String DZKBW_WEBSITE = "http://www.dzkbw.com";
    public static final String DZKBW_KEY = "dzkbw.com";
    public static final String YOUDAO_WEBSITE = "http://dict.youdao.com";
    public static final String YOUDAO_KEY = "youdao.com";
    public static final String RAY_CLASS_MASTER_KEY = "版本";
    public static final String RAY_CLASS_CURRENT_KEY = "学生";


    public PingTestItem(Context context, String url, String key) {
        this.context = context;
        this.url = url;
        this.key = key;
    }

    @Override
    public Observable<TestResult> test() {
        TestResult result = new TestResult();
        result.setTestItem(this);
        result.setKey(key);
        return pingTest(result);
    }

    @Override
    public void cancel() {
    }

    private Observable<TestResult> pingTest(TestResult result) {
        // The start time is taken when pingTest is called, not when the returned Observable is
        // subscribed, so any delay before subscription is counted as ping time.
        final long pingBegin = new Date().getTime();
        Log.i(TAG, "ping test start time:" + pingBegin);
        return AppContext.getApiService().getNetworkService()
                .pingWebsite(url)
                .timeout(10, TimeUnit.SECONDS)
                .flatMap(ret -> {
                    long pingEnd = new Date().getTime();
                    if (!StringUtils.isNullOrWhiteSpaces(key) && !ret.contains(key)) {
                    }
                    Log.i(TAG, "ping test end time:" + pingEnd);
                    // Wall-clock milliseconds: a begin of 1000 and an end of 1350 give 350.
                    result.setPingTime(pingEnd - pingBegin);
                    return Observable.just(result);
                })
                .onErrorReturn(e -> {
                    SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_teacher_ping_network", e.getMessage());
                    // -1 is also TestResult's default, and here it covers both failures and the
                    // ten-second timeout.
                    result.setPingTime(-1);
                    return result;
                });
    }

}
