/*
 * Same shape as the $42 mapper but calls _lambda$rebuildUI$39, so each QuestionDataDTO becomes
 * whatever that static method returns.
 */
package com.melrolix.classroom.std.view;

import com.github.underscore.Function1;
import com.melrolix.classroom.std.view.question.QuestionDataDTO;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class OEdObjectiveTestActivity$$Lambda$43 implements Function1 {
    /**
     * Created once at class load; lambdaFactory$ never allocates a new one.
     */
    private static final OEdObjectiveTestActivity$$Lambda$43 instance = new OEdObjectiveTestActivity$$Lambda$43();

    private OEdObjectiveTestActivity$$Lambda$43() {
    }

    public static Function1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        return OEdObjectiveTestActivity._lambda$rebuildUI$39((QuestionDataDTO) obj);
    }
}
