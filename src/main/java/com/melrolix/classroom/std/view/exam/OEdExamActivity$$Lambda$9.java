/*
 * RxJava Func1 bound to one OEdExamActivity for data loading. It casts each ExamSessionDTO and
 * returns the activity instance method's result, so the returned object becomes the next value in
 * the chain.
 */
package com.melrolix.classroom.std.view.exam;

import com.melrolix.model.exam.ExamSessionDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class OEdExamActivity$$Lambda$9 implements Func1{
  private final OEdExamActivity arg$1;

  private OEdExamActivity$$Lambda$9(OEdExamActivity oEdExamActivity) {
    this.arg$1 = oEdExamActivity;
  }

  private static Func1 get$Lambda(OEdExamActivity oEdExamActivity) {
    return new OEdExamActivity$$Lambda$9(oEdExamActivity);
  }

  public static Func1 lambdaFactory$(OEdExamActivity oEdExamActivity) {
    return new OEdExamActivity$$Lambda$9(oEdExamActivity);
  }

  @Override
  @LambdaForm$Hidden
  public Object call(Object obj) {
    // The return is passed through untyped, so the caller must expect whatever the activity method
    // produces.
    return this.arg$1._lambda$loadData$8((ExamSessionDTO)obj);
  }
}
