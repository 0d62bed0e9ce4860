/*
 * A shared, stateless underscore Predicate that tests one QuestionDataDTO at a time by calling the
 * activity's static _lambda$isAllInFavourite$34.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.classroom.std.view.question.QuestionDataDTO;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class OEdObjectiveTestActivity$$Lambda$38 implements com.github.underscore.Predicate {
    private static final OEdObjectiveTestActivity$$Lambda$38 instance = new OEdObjectiveTestActivity$$Lambda$38();

    private OEdObjectiveTestActivity$$Lambda$38() {
    }

    public static com.github.underscore.Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        // The delegate's result is returned as is; its meaning comes from the activity method, not
        // from this adapter.
        return OEdObjectiveTestActivity._lambda$isAllInFavourite$34((QuestionDataDTO) obj);
    }
}
