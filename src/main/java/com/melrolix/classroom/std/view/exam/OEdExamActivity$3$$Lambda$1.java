/*
 * ActionHandler bound to one OEdExamActivity$3 instance. Each received Intent is forwarded to that
 * instance's handler, which can then use the listener's own state.
 */
package com.melrolix.classroom.std.view.exam;

import android.content.Intent;

import com.melrolix.classroom.std.view.OEdPostLoginActivity;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdExamActivity$3$$Lambda$1 implements OEdPostLoginActivity.ActionHandler{
  /**
   * Holds the listener, and through it whatever the listener references, for as long as this
   * handler is kept.
   */
  private final OEdExamActivity$3 arg$1;

  private OEdExamActivity$3$$Lambda$1(OEdExamActivity$3 listener) {
    this.arg$1 = listener;
  }

  private static OEdPostLoginActivity.ActionHandler get$Lambda(OEdExamActivity$3 listener) {
    return new OEdExamActivity$3$$Lambda$1(listener);
  }

  public static OEdPostLoginActivity.ActionHandler lambdaFactory$(OEdExamActivity$3 listener) {
    return new OEdExamActivity$3$$Lambda$1(listener);
  }

  @Override
  @LambdaForm$Hidden
  public void onReceive(Intent intent) {
    this.arg$1._lambda$new$0(intent);
  }
}
