/*
 * A stateless underscore Function1 that maps each QuestionDataDTO through the activity's static
 * _lambda$rebuildUI$38; a single shared instance is reused.
 */
package com.melrolix.classroom.std.view;

import com.github.underscore.Function1;
import com.melrolix.classroom.std.view.question.QuestionDataDTO;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class OEdObjectiveTestActivity$$Lambda$42 implements Function1 {
    private static final OEdObjectiveTestActivity$$Lambda$42 instance = new OEdObjectiveTestActivity$$Lambda$42();

    private OEdObjectiveTestActivity$$Lambda$42() {
    }

    public static Function1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        // The delegate's return becomes the mapped value; the cast rejects any element that is not
        // a QuestionDataDTO.
        return OEdObjectiveTestActivity._lambda$rebuildUI$38((QuestionDataDTO) obj);
    }
}
