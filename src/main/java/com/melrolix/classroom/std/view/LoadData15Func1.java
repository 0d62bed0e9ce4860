/*
 * Maps a TestSessionDetailsDTO through the captured activity's _lambda$loadData$15 and returns
 * that result as an RxJava Func1.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.model.TestSessionDetailsDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class LoadData15Func1 implements Func1 {
  /**
   * Each factory call makes a new object bound to this one activity, and the activity stays
   * reachable while the object is alive.
   */
  private final OEdObjectiveTestActivity activity;

  private LoadData15Func1(final OEdObjectiveTestActivity activity) {
    this.activity = activity;
  }

  private static Func1 getLambda(final OEdObjectiveTestActivity activity) {
    return new LoadData15Func1(activity);
  }

  public static Func1 lambdaFactory$(final OEdObjectiveTestActivity activity) {
    return new LoadData15Func1(activity);
  }

  @LambdaForm$Hidden
  @Override
  public Object call(final Object obj) {
    // A value that is not a TestSessionDetailsDTO throws ClassCastException before the activity
    // sees it.
    return activity._lambda$loadData$15((TestSessionDetailsDTO)obj);
  }
}
