/*
 * Wraps the activity's static _lambda$buildQuestionDataList$36 as an underscore Block. Each call
 * passes one TestAnswerDTO along with a Map captured at creation.
 */
package com.melrolix.classroom.std.view;

import com.github.underscore.Block;
import com.melrolix.model.TestAnswerDTO;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.Map;

final /* synthetic */ class OEdObjectiveTestActivity$$Lambda$40 implements Block {
    /**
     * Only the Map reference is stored here, not a copy, so any change to it is shared with the
     * code that supplied it.
     */
    private final Map arg$1;

    private OEdObjectiveTestActivity$$Lambda$40(Map map) {
        this.arg$1 = map;
    }

    private static Block get$Lambda(Map map) {
        return new OEdObjectiveTestActivity$$Lambda$40(map);
    }

    public static Block lambdaFactory$(Map map) {
        return new OEdObjectiveTestActivity$$Lambda$40(map);
    }

    @Override
    @LambdaForm$Hidden
    public void apply(Object obj) {
        // The Map is raw, so its key and value types are not checked here.
        OEdObjectiveTestActivity._lambda$buildQuestionDataList$36(this.arg$1, (TestAnswerDTO) obj);
    }
}
