/*
 * Adapts an RxJava Action1 callback for an exam submission result. It binds one activity and one
 * exam session id when created. On each emitted value, it casts the value to
 * ExamSessionWithSubmitRank and passes the id and the value to the activity's instance handler.
 */
package com.melrolix.classroom.std.view.exam;

import com.melrolix.model.exam.ExamSessionWithSubmitRank;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class OEdExamActivity$$Lambda$35 implements Action1{
  private final OEdExamActivity arg$1;
  private final Long arg$2;

  private OEdExamActivity$$Lambda$35(OEdExamActivity oEdExamActivity, Long examSessionId) {
    this.arg$1 = oEdExamActivity;
    this.arg$2 = examSessionId;
  }

  private static Action1 get$Lambda(OEdExamActivity oEdExamActivity, Long examSessionId) {
    return new OEdExamActivity$$Lambda$35(oEdExamActivity, examSessionId);
  }

  public static Action1 lambdaFactory$(OEdExamActivity oEdExamActivity, Long examSessionId) {
    return new OEdExamActivity$$Lambda$35(oEdExamActivity, examSessionId);
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object obj) {
    // The cast throws ClassCastException if the source ever emits a value of any other type.
    arg$1._lambda$submitConfirm$32(arg$2, (ExamSessionWithSubmitRank)obj);
  }
}
