/*
 * Packs a question view, the start parameters and the start result into one Runnable, so that the
 * static OEdObjectiveTestActivity._lambda$consumeStartActivityResult$9 can be run later with all
 * three.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.classroom.std.view.question.ObjectiveQuesView;

import java.lang.invoke.LambdaForm$Hidden;

final class ConsumeStartActivityResultRunnable implements Runnable {
  /**
   * The three fields are final and set once. run passes exactly these references, so it sees the
   * objects captured at build time, including any later changes to their contents.
   */
  private final ObjectiveQuesView view;
  private final OEdObjectiveTestActivity.StartActivityParams params;
  private final OEdObjectiveTestActivity.StartActivityResult result;

  private ConsumeStartActivityResultRunnable(final ObjectiveQuesView view, final OEdObjectiveTestActivity.StartActivityParams params, final OEdObjectiveTestActivity.StartActivityResult result) {
    this.view = view;
    this.params = params;
    this.result = result;
  }

  /**
   * Builds the same capture as lambdaFactory$ does.
   */
  private static Runnable getLambda(final ObjectiveQuesView view, final OEdObjectiveTestActivity.StartActivityParams params, final OEdObjectiveTestActivity.StartActivityResult result) {
    return new ConsumeStartActivityResultRunnable(view, params, result);
  }

  /**
   * Each call returns a new object, because each one carries its own three values.
   */
  public static Runnable lambdaFactory$(final ObjectiveQuesView view, final OEdObjectiveTestActivity.StartActivityParams params, final OEdObjectiveTestActivity.StartActivityResult result) {
    return new ConsumeStartActivityResultRunnable(view, params, result);
  }

  @LambdaForm$Hidden
  @Override
  public void run() {
    // The target is static, so no activity instance is held here; captured nulls are passed
    // through unchanged.
    OEdObjectiveTestActivity._lambda$consumeStartActivityResult$9(view, params, result);
  }
}
