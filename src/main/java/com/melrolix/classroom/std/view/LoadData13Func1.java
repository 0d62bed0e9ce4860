/*
 * Maps a TestSessionDetailsDTO to the result of the captured activity's _lambda$loadData$13, as an
 * RxJava Func1.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.model.TestSessionDetailsDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class LoadData13Func1 implements Func1 {
  /**
   * This is held by reference, so each call uses the activity's state at the moment of the call,
   * not its state at capture.
   */
  private final OEdObjectiveTestActivity activity;

  private LoadData13Func1(final OEdObjectiveTestActivity activity) {
    this.activity = activity;
  }

  private static Func1 getLambda(final OEdObjectiveTestActivity activity) {
    return new LoadData13Func1(activity);
  }

  public static Func1 lambdaFactory$(final OEdObjectiveTestActivity activity) {
    return new LoadData13Func1(activity);
  }

  @LambdaForm$Hidden
  @Override
  public Object call(final Object obj) {
    // A value that is not a TestSessionDetailsDTO throws ClassCastException here.
    return activity._lambda$loadData$13((TestSessionDetailsDTO)obj);
  }
}
