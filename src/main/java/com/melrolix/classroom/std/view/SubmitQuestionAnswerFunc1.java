/*
 * Binds a question and its answer so that, when a Void value arrives, the static
 * _lambda$submitQuestionAnswer$25 runs with both and its result is returned.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.classroom.std.view.question.QuestionAnswer;
import com.melrolix.classroom.std.view.question.QuestionDataDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class SubmitQuestionAnswerFunc1 implements Func1 {
  /**
   * Both fields are fixed when the object is built, and each factory call makes a new object, so
   * separate submissions never share captured values.
   */
  private final QuestionDataDTO questionData;
  private final QuestionAnswer answer;

  private SubmitQuestionAnswerFunc1(final QuestionDataDTO questionData, final QuestionAnswer answer) {
    this.questionData = questionData;
    this.answer = answer;
  }

  private static Func1 getLambda(final QuestionDataDTO questionData, final QuestionAnswer answer) {
    return new SubmitQuestionAnswerFunc1(questionData, answer);
  }

  public static Func1 lambdaFactory$(final QuestionDataDTO questionData, final QuestionAnswer answer) {
    return new SubmitQuestionAnswerFunc1(questionData, answer);
  }

  @LambdaForm$Hidden
  @Override
  public Object call(final Object requestor) {
    // A Void reference can only be null, so the incoming value carries no data and only triggers
    // the call. A non-null value throws ClassCastException.
    return OEdObjectiveTestActivity._lambda$submitQuestionAnswer$25(questionData, answer, (Void)requestor);
  }
}
