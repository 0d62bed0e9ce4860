/*
 * Supplies one shared, stateless Func2 that casts its two arguments to BoardContentViewRecordDTO
 * and BoardContentDTO and returns whatever a static OEdSbjTestActivity method builds from them.
 */
package com.melrolix.classroom.std.view.sbjtest;

import com.melrolix.model.BoardContentDTO;
import com.melrolix.model.BoardContentViewRecordDTO;

import rx.functions.Func2;

final class OEdSbjTestActivity$$Lambda$53 implements Func2 {

    /**
     * Built once when the class loads; it holds no state, so every lambdaFactory$ call returns
     * this same object.
     */
    private static final OEdSbjTestActivity$$Lambda$53 instance = new OEdSbjTestActivity$$Lambda$53();

    private OEdSbjTestActivity$$Lambda$53() {
        // left empty intentionally
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object record, Object content) {
        return OEdSbjTestActivity._lambda$viewBoard$64((BoardContentViewRecordDTO) record, (BoardContentDTO) content);
    }

}
