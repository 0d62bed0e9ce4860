/*
 * Maps a TestSessionDetailsDTO through the captured activity's _lambda$loadData$11, in the shape
 * of an RxJava Func1.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.model.TestSessionDetailsDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class LoadData11Func1 implements Func1 {
  /**
   * The target is an instance method, so each factory call builds a new object bound to one
   * activity.
   */
  private final OEdObjectiveTestActivity activity;

  private LoadData11Func1(final OEdObjectiveTestActivity activity) {
    this.activity = activity;
  }

  private static Func1 getLambda(final OEdObjectiveTestActivity activity) {
    return new LoadData11Func1(activity);
  }

  public static Func1 lambdaFactory$(final OEdObjectiveTestActivity activity) {
    return new LoadData11Func1(activity);
  }

  @LambdaForm$Hidden
  @Override
  public Object call(final Object obj) {
    // An argument of another type throws ClassCastException before the activity is reached. The
    // result is returned as Object.
    return activity._lambda$loadData$11((TestSessionDetailsDTO)obj);
  }
}
