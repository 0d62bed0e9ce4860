/*
 * Passes each BoardSessionDetailsForStudentDTO it receives to the static
 * OEdBlankboardActivity.onSessionDetails. The callback keeps no state, so create always returns
 * the same shared instance.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.model.BoardSessionDetailsForStudentDTO;

import rx.functions.Action1;

final class SessionDetailsConsumer
        implements Action1<BoardSessionDetailsForStudentDTO> {
    private static final SessionDetailsConsumer instance = new SessionDetailsConsumer();
    private SessionDetailsConsumer(){}
    public static Action1<BoardSessionDetailsForStudentDTO> create() {
        return instance;
    }

    @Override
    public void call(BoardSessionDetailsForStudentDTO session) {
        OEdBlankboardActivity.onSessionDetails(session);
    }

}
