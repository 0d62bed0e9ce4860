/*
 * Passes each BoardSessionStudentsDTO it receives to the static
 * OEdBlankboardActivity.onReportOnline. Since nothing is stored per use, one shared instance
 * serves all subscriptions.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.model.BoardSessionStudentsDTO;

import rx.functions.Action1;

final class ReportOnlineConsumer
        implements Action1<BoardSessionStudentsDTO> {
    private static final ReportOnlineConsumer instance = new ReportOnlineConsumer();
    private ReportOnlineConsumer(){}
    public static Action1<BoardSessionStudentsDTO> create() {
        return instance;
    }

    @Override
    public void call(BoardSessionStudentsDTO students) {
        OEdBlankboardActivity.onReportOnline(students);
    }

}
