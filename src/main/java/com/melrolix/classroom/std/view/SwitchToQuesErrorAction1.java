/*
 * Passes a Throwable to the static _lambda$switchToQues$23 through one shared instance that holds
 * no activity.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class SwitchToQuesErrorAction1 implements Action1 {
  private static final SwitchToQuesErrorAction1 instance = new SwitchToQuesErrorAction1();

  private SwitchToQuesErrorAction1() {
  }

  public static Action1 lambdaFactory$() {
    return instance;
  }

  @LambdaForm$Hidden
  @Override
  public void call(final Object obj) {
    // An argument that is not a Throwable throws ClassCastException before the target runs.
    OEdObjectiveTestActivity._lambda$switchToQues$23((Throwable)obj);
  }
}
