/*
 * Asks the captured activity, through its needSubmitAnswer, whether a QuestionDataDTO needs its
 * answer submitted, in the shape of a Predicate.
 */
package com.melrolix.classroom.std.view;

import com.github.underscore.Predicate;
import com.melrolix.classroom.std.view.question.QuestionDataDTO;

import java.lang.invoke.LambdaForm$Hidden;

final class NeedSubmitAnswerPredicate implements Predicate {
  /**
   * needSubmitAnswer runs on this instance at call time, so the result can depend on the
   * activity's state at that moment, not at capture.
   */
  private final OEdObjectiveTestActivity activity;

  private NeedSubmitAnswerPredicate(final OEdObjectiveTestActivity activity) {
    this.activity = activity;
  }

  private static Predicate getLambda(final OEdObjectiveTestActivity activity) {
    return new NeedSubmitAnswerPredicate(activity);
  }

  public static Predicate lambdaFactory$(final OEdObjectiveTestActivity activity) {
    return new NeedSubmitAnswerPredicate(activity);
  }

  @LambdaForm$Hidden
  @Override
  public Object apply(final Object questionData) {
    // The result is returned typed as Object; an argument that is not a QuestionDataDTO throws
    // ClassCastException.
    return activity.needSubmitAnswer((QuestionDataDTO)questionData);
  }
}
