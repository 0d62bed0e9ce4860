/*
 * Creates an RxJava Func1 bound to one activity and one BoardSessionDTO; each List it receives
 * goes to the activity's _lambda$loadSchoolClassGroupsInfo$30 together with that board session,
 * and the method's result is returned.
 */
package com.melrolix.classroom.std.view.sbjtest;

import com.melrolix.model.BoardSessionDTO;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Func1;

final /* synthetic */ class OEdSbjTestActivity$$Lambda$19 implements Func1 {
    private final OEdSbjTestActivity arg$1;
    private final BoardSessionDTO arg$2;

    /**
     * The board session is captured once, so every list processed by this instance is paired with
     * the same session object.
     */
    private OEdSbjTestActivity$$Lambda$19(OEdSbjTestActivity oEdSbjTestActivity, BoardSessionDTO boardSessionDTO) {
        this.arg$1 = oEdSbjTestActivity;
        this.arg$2 = boardSessionDTO;
    }

    private static Func1 get$Lambda(OEdSbjTestActivity oEdSbjTestActivity, BoardSessionDTO boardSessionDTO) {
        return new OEdSbjTestActivity$$Lambda$19(oEdSbjTestActivity, boardSessionDTO);
    }

    public static Func1 lambdaFactory$(OEdSbjTestActivity oEdSbjTestActivity, BoardSessionDTO boardSessionDTO) {
        return new OEdSbjTestActivity$$Lambda$19(oEdSbjTestActivity, boardSessionDTO);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return this.arg$1._lambda$loadSchoolClassGroupsInfo$30(this.arg$2, (List) obj);
    }
}
