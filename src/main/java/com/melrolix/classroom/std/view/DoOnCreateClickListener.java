/*
 * Turns a click into a call on the captured activity's _lambda$doOnCreate$0, passing along the
 * view that was clicked.
 */
package com.melrolix.classroom.std.view;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class DoOnCreateClickListener implements View.OnClickListener {
  /**
   * As long as this listener stays registered on a view, it keeps the activity reachable.
   */
  private final OEdObjectiveTestActivity activity;

  private DoOnCreateClickListener(final OEdObjectiveTestActivity activity) {
    this.activity = activity;
  }

  private static View.OnClickListener getLambda(final OEdObjectiveTestActivity activity) {
    return new DoOnCreateClickListener(activity);
  }

  public static View.OnClickListener lambdaFactory$(final OEdObjectiveTestActivity activity) {
    return new DoOnCreateClickListener(activity);
  }

  @LambdaForm$Hidden
  @Override
  public void onClick(final android.view.View view) {
    // The view is passed on, not stored, so one listener can serve several views.
    activity._lambda$doOnCreate$0(view);
  }
}
