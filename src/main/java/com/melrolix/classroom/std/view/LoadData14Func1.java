/*
 * Maps an android.util.Pair through the static _lambda$loadData$14, using one shared instance.
 */
package com.melrolix.classroom.std.view;

import android.util.Pair;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class LoadData14Func1 implements Func1 {
  private static final LoadData14Func1 instance = new LoadData14Func1();

  private LoadData14Func1() {
  }

  public static Func1 lambdaFactory$() {
    return instance;
  }

  @LambdaForm$Hidden
  @Override
  public Object call(final Object obj) {
    // The Pair is raw, so its element types are not checked here.
    return OEdObjectiveTestActivity._lambda$loadData$14((Pair)obj);
  }
}
