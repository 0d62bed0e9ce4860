/*
 * Passes each Triple it receives to the activity's _lambda$loadData$17, as an RxJava Action1.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import org.apache.commons.lang3.tuple.Triple;

import rx.functions.Action1;

final class LoadData17Action1 implements Action1 {
  /**
   * The activity is held by reference, so each call acts on its current state.
   */
  private final OEdObjectiveTestActivity activity;

  private LoadData17Action1(final OEdObjectiveTestActivity activity) {
    this.activity = activity;
  }

  private static Action1 getLambda(final OEdObjectiveTestActivity activity) {
    return new LoadData17Action1(activity);
  }

  public static Action1 lambdaFactory$(final OEdObjectiveTestActivity activity) {
    return new LoadData17Action1(activity);
  }

  @LambdaForm$Hidden
  @Override
  public void call(final Object obj) {
    // The Triple is raw, so none of its three element types is checked until the target uses them.
    activity._lambda$loadData$17((Triple)obj);
  }
}
