/*
 * Maps a BehaviorSubject to whatever the static _lambda$getQuestionDataDTOs$21 returns, through
 * one shared instance built when the class initializes.
 */
package com.melrolix.classroom.std.view;

import com.github.underscore.Function1;

import java.lang.invoke.LambdaForm$Hidden;

import rx.subjects.BehaviorSubject;

final class GetQuestionDataDTOsFunction1 implements Function1 {
  private static final GetQuestionDataDTOsFunction1 instance = new GetQuestionDataDTOsFunction1();

  private GetQuestionDataDTOsFunction1() {
  }

  public static Function1 lambdaFactory$() {
    return instance;
  }

  @LambdaForm$Hidden
  @Override
  public Object apply(final Object obj) {
    // The result comes back typed as Object, so callers must cast it; a non-subject argument
    // throws ClassCastException.
    return OEdObjectiveTestActivity._lambda$getQuestionDataDTOs$21((BehaviorSubject)obj);
  }
}
