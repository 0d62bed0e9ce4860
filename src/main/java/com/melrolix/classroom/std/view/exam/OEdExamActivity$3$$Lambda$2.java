/*
 * Stateless ActionHandler that forwards each received Intent to a static OEdExamActivity$3 method.
 * Because it captures nothing, the factory always returns the same shared instance.
 */
package com.melrolix.classroom.std.view.exam;

import android.content.Intent;

import com.melrolix.classroom.std.view.OEdPostLoginActivity;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdExamActivity$3$$Lambda$2 implements OEdPostLoginActivity.ActionHandler{
  private static final OEdExamActivity$3$$Lambda$2 instance = new OEdExamActivity$3$$Lambda$2();

  private OEdExamActivity$3$$Lambda$2() {
  }

  public static OEdPostLoginActivity.ActionHandler lambdaFactory$() {
    return instance;
  }

  @Override
  @LambdaForm$Hidden
  public void onReceive(Intent intent) {
    OEdExamActivity$3._lambda$new$1(intent);
  }
}
