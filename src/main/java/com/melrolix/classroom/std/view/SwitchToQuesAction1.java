/*
 * On a Void signal, calls the activity's _lambda$switchToQues$22 with a position and a boolean,
 * both fixed when the object is built.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class SwitchToQuesAction1 implements Action1 {
  private final OEdObjectiveTestActivity activity;
  /**
   * The int is copied at construction, and nothing here checks its range, so any bounds check is
   * left to the target.
   */
  private final int position;
  private final boolean flag;

  private SwitchToQuesAction1(final OEdObjectiveTestActivity activity, final int position, final boolean flag) {
    this.activity = activity;
    this.position = position;
    this.flag = flag;
  }

  private static Action1 getLambda(final OEdObjectiveTestActivity activity, final int position, final boolean flag) {
    return new SwitchToQuesAction1(activity, position, flag);
  }

  /**
   * Each call builds a new object holding its own position and flag.
   */
  public static Action1 lambdaFactory$(final OEdObjectiveTestActivity activity, final int position, final boolean flag) {
    return new SwitchToQuesAction1(activity, position, flag);
  }

  @LambdaForm$Hidden
  @Override
  public void call(final Object requestor) {
    // requestor is typed Void and so can only be null; it just signals that the switch should
    // happen.
    activity._lambda$switchToQues$22(position, flag, (Void)requestor);
  }
}
