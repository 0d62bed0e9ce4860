/*
 * Runnable that bundles everything needed to handle an activity result for one exam question view.
 * That is the view, the start parameters, the request id, the result code and the returned Intent.
 * When run, it hands them all to a static OEdExamActivity handler, so the handling can be posted
 * and run later with the values as they were captured.
 */
package com.melrolix.classroom.std.view.exam;

import android.content.Intent;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdExamActivity$$Lambda$6 implements Runnable{
  private final ExamQuesView arg$1;
  private final OEdExamActivity.StartActivityParams arg$2;
  private final int arg$3;
  private final int arg$4;
  private final Intent arg$5;

  private OEdExamActivity$$Lambda$6(ExamQuesView examQuesView, OEdExamActivity.StartActivityParams params, int requestId, int resultCode, Intent data) {
    this.arg$1 = examQuesView;
    this.arg$2 = params;
    // The request id and result code are ints copied at creation, so later changes elsewhere do
    // not affect this run.
    this.arg$3 = requestId;
    this.arg$4 = resultCode;
    this.arg$5 = data;
  }

  private static Runnable get$Lambda(ExamQuesView examQuesView, OEdExamActivity.StartActivityParams params, int requestId, int resultCode, Intent data) {
    return new OEdExamActivity$$Lambda$6(examQuesView, params, requestId, resultCode, data);
  }

  public static Runnable lambdaFactory$(ExamQuesView examQuesView, OEdExamActivity.StartActivityParams params, int requestId, int resultCode, Intent data) {
    return new OEdExamActivity$$Lambda$6(examQuesView, params, requestId, resultCode, data);
  }

  @Override
  @LambdaForm$Hidden
  public void run() {
    // Arguments go in the same order as the constructor takes them. Swapping the two ints would
    // mix up the request id and the result code without any compile error.
    OEdExamActivity._lambda$onActivityResult$5(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5);
  }
}
