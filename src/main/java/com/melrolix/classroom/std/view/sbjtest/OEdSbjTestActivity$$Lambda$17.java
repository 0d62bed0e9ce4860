/*
 * Builds an RxJava Func1 that maps each ClassSessionDTO to the result of the static
 * _lambda$loadSchoolClassGroupsInfo$27, passing along a FleafServiceJackson and a BoardSessionDTO
 * captured at construction.
 */
package com.melrolix.classroom.std.view.sbjtest;

import com.melrolix.classroom.std.resource.FleafServiceJackson;
import com.melrolix.model.BoardSessionDTO;
import com.melrolix.model.ClassSessionDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final /* synthetic */ class OEdSbjTestActivity$$Lambda$17 implements Func1 {
    private final FleafServiceJackson arg$1;
    private final BoardSessionDTO arg$2;

    /**
     * No activity is held here, since the static target needs only the service and the board
     * session, and both stay the same for every call on this instance.
     */
    private OEdSbjTestActivity$$Lambda$17(FleafServiceJackson fleafServiceJackson, BoardSessionDTO boardSessionDTO) {
        this.arg$1 = fleafServiceJackson;
        this.arg$2 = boardSessionDTO;
    }

    private static Func1 get$Lambda(FleafServiceJackson fleafServiceJackson, BoardSessionDTO boardSessionDTO) {
        return new OEdSbjTestActivity$$Lambda$17(fleafServiceJackson, boardSessionDTO);
    }

    public static Func1 lambdaFactory$(FleafServiceJackson fleafServiceJackson, BoardSessionDTO boardSessionDTO) {
        return new OEdSbjTestActivity$$Lambda$17(fleafServiceJackson, boardSessionDTO);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Argument order matters: the service comes first, then the captured board session, then
        // the incoming class session.
        return OEdSbjTestActivity._lambda$loadSchoolClassGroupsInfo$27(this.arg$1, this.arg$2, (ClassSessionDTO) obj);
    }
}
