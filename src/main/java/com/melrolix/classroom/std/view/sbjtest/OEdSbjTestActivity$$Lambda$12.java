/*
 * Binds an activity and a FleafServiceJackson into an RxJava Func1; every BoardSessionDTO it
 * receives is passed, after that service, to the activity's _lambda$loadData$19, and that method's
 * return value becomes the function's output.
 */
package com.melrolix.classroom.std.view.sbjtest;

import com.melrolix.classroom.std.resource.FleafServiceJackson;
import com.melrolix.model.BoardSessionDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final /* synthetic */ class OEdSbjTestActivity$$Lambda$12 implements Func1 {
    private final OEdSbjTestActivity arg$1;
    private final FleafServiceJackson arg$2;

    /**
     * The service is captured once here, so every later call through this instance uses the same
     * service object.
     */
    private OEdSbjTestActivity$$Lambda$12(OEdSbjTestActivity oEdSbjTestActivity, FleafServiceJackson fleafServiceJackson) {
        this.arg$1 = oEdSbjTestActivity;
        this.arg$2 = fleafServiceJackson;
    }

    private static Func1 get$Lambda(OEdSbjTestActivity oEdSbjTestActivity, FleafServiceJackson fleafServiceJackson) {
        return new OEdSbjTestActivity$$Lambda$12(oEdSbjTestActivity, fleafServiceJackson);
    }

    public static Func1 lambdaFactory$(OEdSbjTestActivity oEdSbjTestActivity, FleafServiceJackson fleafServiceJackson) {
        return new OEdSbjTestActivity$$Lambda$12(oEdSbjTestActivity, fleafServiceJackson);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Argument order is fixed: the captured service comes first and the incoming board session
        // second.
        return this.arg$1._lambda$loadData$19(this.arg$2, (BoardSessionDTO) obj);
    }
}
