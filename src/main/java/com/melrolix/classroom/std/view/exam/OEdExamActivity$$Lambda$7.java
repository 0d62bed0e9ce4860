/*
 * Runnable that binds an exam question view to one start-activity parameter object and its result.
 * When run, it passes all three to a static OEdExamActivity method that consumes the result.
 * Because the values are captured at creation, the consumption can be deferred.
 */
package com.melrolix.classroom.std.view.exam;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdExamActivity$$Lambda$7 implements Runnable{
  private final ExamQuesView arg$1;
  private final OEdExamActivity.StartActivityParams arg$2;
  /**
   * Captured with the parameters it belongs to, so one run always consumes a matching params and
   * result pair.
   */
  private final OEdExamActivity.StartActivityResult arg$3;

  private OEdExamActivity$$Lambda$7(ExamQuesView examQuesView, OEdExamActivity.StartActivityParams params, OEdExamActivity.StartActivityResult result) {
    this.arg$1 = examQuesView;
    this.arg$2 = params;
    this.arg$3 = result;
  }

  private static Runnable get$Lambda(ExamQuesView examQuesView, OEdExamActivity.StartActivityParams params, OEdExamActivity.StartActivityResult result) {
    return new OEdExamActivity$$Lambda$7(examQuesView, params, result);
  }

  public static Runnable lambdaFactory$(ExamQuesView examQuesView, OEdExamActivity.StartActivityParams params, OEdExamActivity.StartActivityResult result) {
    return new OEdExamActivity$$Lambda$7(examQuesView, params, result);
  }

  @Override
  @LambdaForm$Hidden
  public void run() {
    OEdExamActivity._lambda$consumeStartActivityResult$6(this.arg$1, this.arg$2, this.arg$3);
  }
}
