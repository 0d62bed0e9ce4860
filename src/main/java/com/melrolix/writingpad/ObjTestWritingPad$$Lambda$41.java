/*
 * Tests each Integer with the static ObjTestWritingPad._lambda$judgeOneDraw$63 as a
 * com.github.underscore Predicate. It passes first the int fixed at creation, and the test result
 * is whatever that method returns.
 */
package com.melrolix.writingpad;

import com.github.underscore.Predicate;

import java.lang.invoke.LambdaForm$Hidden;

final class ObjTestWritingPad$$Lambda$41 implements Predicate {
    /**
     * Copied by value at creation; each distinct int needs its own predicate.
     */
    private final int arg$1;

    private ObjTestWritingPad$$Lambda$41(int i) {
        this.arg$1 = i;
    }

    private static Predicate get$Lambda(int i) {
        return new ObjTestWritingPad$$Lambda$41(i);
    }

    public static Predicate lambdaFactory$(int i) {
        return new ObjTestWritingPad$$Lambda$41(i);
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        return ObjTestWritingPad._lambda$judgeOneDraw$63(this.arg$1, (Integer) obj);
    }
}
