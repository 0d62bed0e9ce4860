/*
 * Captures the activity, a QuestionDTO and its QuestionDataDTO. On each Void signal it calls the
 * activity's _lambda$switchQuestionFavourite$19 with them, in the shape of an RxJava Action1.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.classroom.std.view.question.QuestionDataDTO;
import com.melrolix.model.QuestionDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class SwitchQuestionFavouriteAction1 implements Action1 {
  private final OEdObjectiveTestActivity activity;
  /**
   * Both question objects are fixed when the object is built, so call always refers to the
   * question that was chosen then, whatever question is shown later.
   */
  private final QuestionDTO questionDTO;
  private final QuestionDataDTO questionData;

  private SwitchQuestionFavouriteAction1(final OEdObjectiveTestActivity activity, final QuestionDTO questionDTO, final QuestionDataDTO questionData) {
    this.activity = activity;
    this.questionDTO = questionDTO;
    this.questionData = questionData;
  }

  private static Action1 getLambda(final OEdObjectiveTestActivity activity, final QuestionDTO questionDTO, final QuestionDataDTO questionData) {
    return new SwitchQuestionFavouriteAction1(activity, questionDTO, questionData);
  }

  public static Action1 lambdaFactory$(final OEdObjectiveTestActivity activity, final QuestionDTO questionDTO, final QuestionDataDTO questionData) {
    // Each call builds a new object, because each carries its own activity and question pair.
    return new SwitchQuestionFavouriteAction1(activity, questionDTO, questionData);
  }

  @LambdaForm$Hidden
  @Override
  public void call(final Object obj) {
    // A Void reference can only be null, so obj carries no data; all that matters is that call
    // ran. A non-null value would throw ClassCastException.
    activity._lambda$switchQuestionFavourite$19(questionDTO, questionData, (Void)obj);
  }
}
