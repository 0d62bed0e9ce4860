/*
 * Calls the captured activity's submitQuestionAnswer on a QuestionDataDTO and returns its result,
 * just as SubmitQuestionAnswerFunction1 does.
 */
package com.melrolix.classroom.std.view;

import com.github.underscore.Function1;
import com.melrolix.classroom.std.view.question.QuestionDataDTO;

import java.lang.invoke.LambdaForm$Hidden;

final class SubmitQuestionAnswerMapper implements Function1 {
  /**
   * The activity is held by reference, so the submission uses its current state whenever apply
   * runs.
   */
  private final OEdObjectiveTestActivity activity;

  private SubmitQuestionAnswerMapper(final OEdObjectiveTestActivity activity) {
    this.activity = activity;
  }

  private static Function1 getLambda(final OEdObjectiveTestActivity activity) {
    return new SubmitQuestionAnswerMapper(activity);
  }

  public static Function1 lambdaFactory$(final OEdObjectiveTestActivity activity) {
    return new SubmitQuestionAnswerMapper(activity);
  }

  @LambdaForm$Hidden
  @Override
  public Object apply(final Object questionResult) {
    // The parameter is named questionResult, but it must be a QuestionDataDTO or the cast throws
    // ClassCastException.
    return activity.submitQuestionAnswer((QuestionDataDTO)questionResult);
  }
}
