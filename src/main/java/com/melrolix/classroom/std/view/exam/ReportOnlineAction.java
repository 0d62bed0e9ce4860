/*
 * Feeds each ExamAnswerDTO to the static OEdExamActivity._lambda$reportOnline$2; no state is held,
 * so a single shared instance serves every create call.
 */
package com.melrolix.classroom.std.view.exam;

import com.melrolix.model.exam.ExamAnswerDTO;

import rx.functions.Action1;

final class ReportOnlineAction implements Action1 {
    private static final ReportOnlineAction instance = new ReportOnlineAction();

    private ReportOnlineAction() {
    }

    public static Action1 create() {
        return ReportOnlineAction.instance;
    }

    @Override
    public void call(final Object o) {
        OEdExamActivity._lambda$reportOnline$2(((ExamAnswerDTO) o));
    }
}
