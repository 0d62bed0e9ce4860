/*
 * Func1 that pairs one fixed BoardSessionDTO with each emitted SubjectiveTestDTO and returns what
 * an instance method of the bound OEdSbjTestActivity makes of the two.
 */
package com.melrolix.classroom.std.view.sbjtest;

import com.melrolix.model.BoardSessionDTO;
import com.melrolix.model.SubjectiveTestDTO;

import rx.functions.Func1;

final class OEdSbjTestActivity$$Lambda$65 implements Func1 {

    private final OEdSbjTestActivity activity;

    /**
     * The board session captured at creation; every call passes it as the first argument, ahead of
     * the emitted test, so all tests in a stream are matched against this same session.
     */
    private final BoardSessionDTO dto;

    private OEdSbjTestActivity$$Lambda$65(OEdSbjTestActivity activity, BoardSessionDTO dto) {
        this.activity = activity;
        this.dto = dto;
    }

    private static Func1 get$Lambda(OEdSbjTestActivity activity, BoardSessionDTO dto) {
        return new OEdSbjTestActivity$$Lambda$65(activity, dto);
    }

    public static Func1 lambdaFactory$(OEdSbjTestActivity activity, BoardSessionDTO dto) {
        return new OEdSbjTestActivity$$Lambda$65(activity, dto);
    }

    @Override
    public Object call(Object test) {
        return activity._lambda$null$15(dto, (SubjectiveTestDTO) test);
    }

}
