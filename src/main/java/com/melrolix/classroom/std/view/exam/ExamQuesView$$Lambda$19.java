/*
 * Supplies a single shared underscore Function1 that casts each input to CheckBox and returns
 * whatever static ExamQuesView._lambda$null$25 yields; it holds no state, so every caller reuses
 * the same instance.
 */
package com.melrolix.classroom.std.view.exam;

import android.widget.CheckBox;

import com.github.underscore.Function1;

import java.lang.invoke.LambdaForm$Hidden;

final class ExamQuesView$$Lambda$19 implements Function1 {
    private static final ExamQuesView$$Lambda$19 instance = new ExamQuesView$$Lambda$19();

    private ExamQuesView$$Lambda$19() {
    }

    public static Function1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        return ExamQuesView._lambda$null$25((CheckBox) obj);
    }
}
