/*
 * Shares one stateless underscore Predicate: lambdaFactory$ always returns the same object, and
 * apply casts its argument to CheckBox and returns the result of static
 * ExamQuesView._lambda$null$24.
 */
package com.melrolix.classroom.std.view.exam;

import android.widget.CheckBox;

import com.github.underscore.Predicate;

import java.lang.invoke.LambdaForm$Hidden;

final class ExamQuesView$$Lambda$18 implements Predicate {
    private static final ExamQuesView$$Lambda$18 instance = new ExamQuesView$$Lambda$18();

    private ExamQuesView$$Lambda$18() {
    }

    public static Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        return ExamQuesView._lambda$null$24((CheckBox) obj);
    }
}
