/*
 * Maps a QuestionDataDTO to the result of the captured activity's submitQuestionAnswer, as an
 * underscore Function1.
 */
package com.melrolix.classroom.std.view;

import com.github.underscore.Function1;
import com.melrolix.classroom.std.view.question.QuestionDataDTO;

import java.lang.invoke.LambdaForm$Hidden;

final class SubmitQuestionAnswerFunction1 implements Function1 {
  /**
   * The activity is held by reference, so each apply uses its state at the time of that call.
   */
  private final OEdObjectiveTestActivity activity;

  private SubmitQuestionAnswerFunction1(final OEdObjectiveTestActivity activity) {
    this.activity = activity;
  }

  private static Function1 getLambda(final OEdObjectiveTestActivity activity) {
    return new SubmitQuestionAnswerFunction1(activity);
  }

  /**
   * Each call returns a new object bound to the activity given.
   */
  public static Function1 lambdaFactory$(final OEdObjectiveTestActivity activity) {
    return new SubmitQuestionAnswerFunction1(activity);
  }

  @LambdaForm$Hidden
  @Override
  public Object apply(final Object questionData) {
    // An argument that is not a QuestionDataDTO throws ClassCastException; the result is returned
    // as Object.
    return activity.submitQuestionAnswer((QuestionDataDTO)questionData);
  }
}
