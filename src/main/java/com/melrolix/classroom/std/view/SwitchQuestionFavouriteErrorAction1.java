/*
 * Forwards a Throwable to the activity's _lambda$switchQuestionFavourite$20, in the Action1 shape
 * that an RxJava error callback takes.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class SwitchQuestionFavouriteErrorAction1 implements Action1 {
  /**
   * Only the activity is captured, so the target receives the Throwable but no question.
   */
  private final OEdObjectiveTestActivity activity;

  private SwitchQuestionFavouriteErrorAction1(final OEdObjectiveTestActivity activity) {
    this.activity = activity;
  }

  private static Action1 getLambda(final OEdObjectiveTestActivity activity) {
    return new SwitchQuestionFavouriteErrorAction1(activity);
  }

  public static Action1 lambdaFactory$(final OEdObjectiveTestActivity activity) {
    return new SwitchQuestionFavouriteErrorAction1(activity);
  }

  @LambdaForm$Hidden
  @Override
  public void call(final Object obj) {
    // An argument that is not a Throwable throws ClassCastException.
    activity._lambda$switchQuestionFavourite$20((Throwable)obj);
  }
}
