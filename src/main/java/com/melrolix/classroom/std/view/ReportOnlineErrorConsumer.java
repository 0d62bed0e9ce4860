/*
 * Forwards each Throwable it receives to the static OEdBlankboardActivity.onReportOnlineError.
 * Create returns a single shared instance, as the callback holds no state.
 */
package com.melrolix.classroom.std.view;

import rx.functions.Action1;

final class ReportOnlineErrorConsumer
        implements Action1<Throwable> {
    private static final ReportOnlineErrorConsumer instance = new ReportOnlineErrorConsumer();
    private ReportOnlineErrorConsumer(){}
    public static Action1<Throwable> create() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        OEdBlankboardActivity.onReportOnlineError(throwable);
    }

}
