/*
 * Runs the activity's _lambda$loadData$16 with a boolean fixed at capture, as an RxJava Action0
 * that takes no input.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action0;

final class LoadData16Action0 implements Action0 {
  private final OEdObjectiveTestActivity activity;
  /**
   * The flag is copied by value when the object is built, so changes made after that never reach
   * call.
   */
  private final boolean flag;

  private LoadData16Action0(final OEdObjectiveTestActivity activity, final boolean flag) {
    this.activity = activity;
    this.flag = flag;
  }

  private static Action0 getLambda(final OEdObjectiveTestActivity activity, final boolean flag) {
    return new LoadData16Action0(activity, flag);
  }

  /**
   * Each call builds a new object, because each one holds its own activity and flag.
   */
  public static Action0 lambdaFactory$(final OEdObjectiveTestActivity activity, final boolean flag) {
    return new LoadData16Action0(activity, flag);
  }

  @LambdaForm$Hidden
  @Override
  public void call() {
    activity._lambda$loadData$16(flag);
  }
}
