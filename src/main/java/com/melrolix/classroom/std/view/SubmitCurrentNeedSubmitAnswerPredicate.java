/*
 * Makes the same check as NeedSubmitAnswerPredicate: it calls the captured activity's
 * needSubmitAnswer on a QuestionDataDTO and returns that result as a Predicate.
 */
package com.melrolix.classroom.std.view;

import com.github.underscore.Predicate;
import com.melrolix.classroom.std.view.question.QuestionDataDTO;

import java.lang.invoke.LambdaForm$Hidden;

final class SubmitCurrentNeedSubmitAnswerPredicate implements Predicate {
  /**
   * Each factory call builds a new object tied to one activity; the check reads that activity's
   * state when apply runs.
   */
  private final OEdObjectiveTestActivity activity;

  private SubmitCurrentNeedSubmitAnswerPredicate(final OEdObjectiveTestActivity activity) {
    this.activity = activity;
  }

  private static Predicate getLambda(final OEdObjectiveTestActivity activity) {
    return new SubmitCurrentNeedSubmitAnswerPredicate(activity);
  }

  public static Predicate lambdaFactory$(final OEdObjectiveTestActivity activity) {
    return new SubmitCurrentNeedSubmitAnswerPredicate(activity);
  }

  @LambdaForm$Hidden
  @Override
  public Object apply(final Object questionData) {
    // Both predicates make this one call, so for the same activity and data they give equal
    // results. Editing either class leaves the other unchanged.
    return activity.needSubmitAnswer((QuestionDataDTO)questionData);
  }
}
