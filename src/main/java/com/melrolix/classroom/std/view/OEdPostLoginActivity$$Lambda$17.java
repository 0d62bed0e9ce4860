/*
 * Stateless RxJava Action1 that casts each value to JoinVoteResultDTO and passes it to the static
 * access$lambda$16.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.model.widget.JoinVoteResultDTO;

import rx.functions.Action1;

final /* synthetic */ class OEdPostLoginActivity$$Lambda$17 implements Action1 {
    /**
     * One shared instance made at class load; lambdaFactory$ always returns it, since nothing per
     * call is captured.
     */
    private static final /* synthetic */ OEdPostLoginActivity$$Lambda$17 instance = new OEdPostLoginActivity$$Lambda$17();

    private OEdPostLoginActivity$$Lambda$17() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        OEdPostLoginActivity.access$lambda$16((JoinVoteResultDTO) obj);
    }
}
