/*
 * Runs the bound pad's _lambda$null$67 as a plain Runnable with no arguments; each factory call
 * yields a new Runnable holding its own reference to the pad.
 */
package com.melrolix.writingpad;

import java.lang.invoke.LambdaForm$Hidden;

final class ObjTestWritingPad$$Lambda$47 implements Runnable {
    /**
     * The pad stays reachable for as long as this Runnable is held anywhere.
     */
    private final ObjTestWritingPad arg$1;

    private ObjTestWritingPad$$Lambda$47(ObjTestWritingPad objTestWritingPad) {
        this.arg$1 = objTestWritingPad;
    }

    private static Runnable get$Lambda(ObjTestWritingPad objTestWritingPad) {
        return new ObjTestWritingPad$$Lambda$47(objTestWritingPad);
    }

    public static Runnable lambdaFactory$(ObjTestWritingPad objTestWritingPad) {
        return new ObjTestWritingPad$$Lambda$47(objTestWritingPad);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        this.arg$1._lambda$null$67();
    }
}
