/*
 * Wraps a call to the activity's _lambda$doOnCreate$1 as a Runnable, with a view fixed when the
 * Runnable is built.
 */
package com.melrolix.classroom.std.view;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class DoOnCreateRunnable implements Runnable {
  private final OEdObjectiveTestActivity activity;
  /**
   * run always uses this captured view, whatever view is current when it runs.
   */
  private final View view;

  private DoOnCreateRunnable(final OEdObjectiveTestActivity activity, final View view) {
    this.activity = activity;
    this.view = view;
  }

  private static Runnable getLambda(final OEdObjectiveTestActivity activity, final View view) {
    return new DoOnCreateRunnable(activity, view);
  }

  /**
   * Each call returns a new object, because each one carries its own activity and view.
   */
  public static Runnable lambdaFactory$(final OEdObjectiveTestActivity activity, final View view) {
    return new DoOnCreateRunnable(activity, view);
  }

  @LambdaForm$Hidden
  @Override
  public void run() {
    activity._lambda$doOnCreate$1(view);
  }
}
