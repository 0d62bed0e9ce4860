/*
 * Packages an OEdSbjTestActivity and a List into a Runnable whose run calls the activity's
 * _lambda$onUserStatusReloaded$48 with that list.
 */
package com.melrolix.classroom.std.view.sbjtest;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

final class OEdSbjTestActivity$$Lambda$36 implements Runnable {
    private final OEdSbjTestActivity arg$1;
    /**
     * This is the same List reference the factory received, not a copy, so the activity sees the
     * list's contents as they are when run executes.
     */
    private final List arg$2;

    private OEdSbjTestActivity$$Lambda$36(OEdSbjTestActivity oEdSbjTestActivity, List list) {
        this.arg$1 = oEdSbjTestActivity;
        this.arg$2 = list;
    }

    private static Runnable get$Lambda(OEdSbjTestActivity oEdSbjTestActivity, List list) {
        return new OEdSbjTestActivity$$Lambda$36(oEdSbjTestActivity, list);
    }

    public static Runnable lambdaFactory$(OEdSbjTestActivity oEdSbjTestActivity, List list) {
        return new OEdSbjTestActivity$$Lambda$36(oEdSbjTestActivity, list);
    }

    @LambdaForm$Hidden
    public void run() {
        this.arg$1._lambda$onUserStatusReloaded$48(this.arg$2);
    }
}
