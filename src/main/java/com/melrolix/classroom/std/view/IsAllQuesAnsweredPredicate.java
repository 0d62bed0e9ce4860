/*
 * Tests one QuestionDataDTO with the static _lambda$isAllQuesAnswered$24, through a shared,
 * stateless Predicate instance.
 */
package com.melrolix.classroom.std.view;

import com.github.underscore.Predicate;
import com.melrolix.classroom.std.view.question.QuestionDataDTO;

import java.lang.invoke.LambdaForm$Hidden;

final class IsAllQuesAnsweredPredicate implements Predicate {
  private static final IsAllQuesAnsweredPredicate instance = new IsAllQuesAnsweredPredicate();

  private IsAllQuesAnsweredPredicate() {
  }

  public static Predicate lambdaFactory$() {
    return instance;
  }

  @LambdaForm$Hidden
  @Override
  public Object apply(final Object questionData) {
    // The Predicate interface used here returns the verdict typed as Object. An argument that is
    // not a QuestionDataDTO throws ClassCastException.
    return OEdObjectiveTestActivity._lambda$isAllQuesAnswered$24((QuestionDataDTO)questionData);
  }
}
