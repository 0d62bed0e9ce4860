/*
 * Combines a variable number of values into one result through the static
 * _lambda$submitCurrentQuestionAnswer$26, using one shared instance.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.FuncN;

final class SubmitCurrentQuestionAnswerFuncN implements FuncN {
  private static final SubmitCurrentQuestionAnswerFuncN instance = new SubmitCurrentQuestionAnswerFuncN();

  private SubmitCurrentQuestionAnswerFuncN() {
  }

  public static FuncN lambdaFactory$() {
    return instance;
  }

  @LambdaForm$Hidden
  @Override
  public Object call(final Object... args) {
    // args is already an Object[]; the cast only matches the target's parameter type, and the same
    // array is passed on.
    return OEdObjectiveTestActivity._lambda$submitCurrentQuestionAnswer$26((Object[])args);
  }
}
