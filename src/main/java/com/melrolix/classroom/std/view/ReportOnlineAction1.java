/*
 * Hands each TestSessionStudentsDTO to the static _lambda$reportOnline$2. It holds no activity, so
 * one shared instance, created when the class initializes, serves every caller.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.model.TestSessionStudentsDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class ReportOnlineAction1 implements Action1 {
  private static final ReportOnlineAction1 instance = new ReportOnlineAction1();

  private ReportOnlineAction1() {
  }

  public static Action1 lambdaFactory$() {
    return instance;
  }

  @LambdaForm$Hidden
  @Override
  public void call(final Object obj) {
    // An argument of another type throws ClassCastException.
    OEdObjectiveTestActivity._lambda$reportOnline$2((TestSessionStudentsDTO)obj);
  }
}
