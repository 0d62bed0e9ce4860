/*
 * Forwards a Throwable to the activity's _lambda$loadData$18, in the shape of an RxJava Action1.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class LoadData18Action1 implements Action1 {
  /**
   * Holding the activity keeps it reachable for as long as this action is referenced.
   */
  private final OEdObjectiveTestActivity activity;

  private LoadData18Action1(final OEdObjectiveTestActivity activity) {
    this.activity = activity;
  }

  private static Action1 getLambda(final OEdObjectiveTestActivity activity) {
    return new LoadData18Action1(activity);
  }

  public static Action1 lambdaFactory$(final OEdObjectiveTestActivity activity) {
    return new LoadData18Action1(activity);
  }

  @LambdaForm$Hidden
  @Override
  public void call(final Object obj) {
    // An argument that is not a Throwable throws ClassCastException here, before the activity sees
    // it.
    activity._lambda$loadData$18((Throwable)obj);
  }
}
