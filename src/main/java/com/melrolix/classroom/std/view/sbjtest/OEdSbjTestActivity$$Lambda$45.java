/*
 * Binds an activity into an RxJava Func1 that maps a BoardSessionDTO to whatever
 * _lambda$reloadInteracts$57 returns on that activity. Every factory call gives a separate Func1.
 */
package com.melrolix.classroom.std.view.sbjtest;

import com.melrolix.model.BoardSessionDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class OEdSbjTestActivity$$Lambda$45 implements Func1 {
    private final OEdSbjTestActivity arg$1;

    private OEdSbjTestActivity$$Lambda$45(OEdSbjTestActivity oEdSbjTestActivity) {
        this.arg$1 = oEdSbjTestActivity;
    }

    private static Func1 get$Lambda(OEdSbjTestActivity oEdSbjTestActivity) {
        return new OEdSbjTestActivity$$Lambda$45(oEdSbjTestActivity);
    }

    public static Func1 lambdaFactory$(OEdSbjTestActivity oEdSbjTestActivity) {
        return new OEdSbjTestActivity$$Lambda$45(oEdSbjTestActivity);
    }

    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The result is returned as Object, so only the activity method determines its concrete
        // type.
        return this.arg$1._lambda$reloadInteracts$57((BoardSessionDTO) obj);
    }
}
