/*
 * Android click listener bound to one OEdExamActivity. Each click goes to the activity's first
 * question-navigation handler, with the clicked View passed through.
 */
package com.melrolix.classroom.std.view.exam;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdExamActivity$$Lambda$44 implements View.OnClickListener{
  /**
   * Keeps the activity reachable for as long as the view holding this listener exists.
   */
  private final OEdExamActivity arg$1;

  private OEdExamActivity$$Lambda$44(OEdExamActivity oEdExamActivity) {
    this.arg$1 = oEdExamActivity;
  }

  private static View.OnClickListener get$Lambda(OEdExamActivity oEdExamActivity) {
    return new OEdExamActivity$$Lambda$44(oEdExamActivity);
  }

  public static View.OnClickListener lambdaFactory$(OEdExamActivity oEdExamActivity) {
    return new OEdExamActivity$$Lambda$44(oEdExamActivity);
  }

  @Override
  @LambdaForm$Hidden
  public void onClick(View view) {
    this.arg$1._lambda$initQuestionNavEvents$41(view);
  }
}
