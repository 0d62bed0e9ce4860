/*
 * Android click listener bound to one OEdExamActivity. Each click goes to the activity's second
 * question-navigation handler, separate from the first so the two navigation controls can act
 * differently.
 */
package com.melrolix.classroom.std.view.exam;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdExamActivity$$Lambda$45 implements View.OnClickListener{
  /**
   * Kept reachable through the listener for as long as the view that holds it exists.
   */
  private final OEdExamActivity arg$1;

  private OEdExamActivity$$Lambda$45(OEdExamActivity oEdExamActivity) {
    this.arg$1 = oEdExamActivity;
  }

  private static View.OnClickListener get$Lambda(OEdExamActivity oEdExamActivity) {
    return new OEdExamActivity$$Lambda$45(oEdExamActivity);
  }

  public static View.OnClickListener lambdaFactory$(OEdExamActivity oEdExamActivity) {
    return new OEdExamActivity$$Lambda$45(oEdExamActivity);
  }

  @Override
  @LambdaForm$Hidden
  public void onClick(View view) {
    this.arg$1._lambda$initQuestionNavEvents$42(view);
  }
}
