/*
 * A click listener that keeps only its ObjectiveQuesView and forwards each click, with the clicked
 * View, to _lambda$initQaInputButtons$8 on it.
 */
package com.melrolix.classroom.std.view.question;

import android.view.View;
import android.view.View.OnClickListener;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ObjectiveQuesView$$Lambda$8 implements OnClickListener {
    private final ObjectiveQuesView arg$1;

    private ObjectiveQuesView$$Lambda$8(ObjectiveQuesView objectiveQuesView) {
        this.arg$1 = objectiveQuesView;
    }

    private static OnClickListener get$Lambda(ObjectiveQuesView objectiveQuesView) {
        return new ObjectiveQuesView$$Lambda$8(objectiveQuesView);
    }

    public static OnClickListener lambdaFactory$(ObjectiveQuesView objectiveQuesView) {
        return new ObjectiveQuesView$$Lambda$8(objectiveQuesView);
    }

    @LambdaForm$Hidden
    public void onClick(View view) {
        // Nothing else is captured, so the target gets any further state from the
        // ObjectiveQuesView itself or from the clicked View.
        this.arg$1._lambda$initQaInputButtons$8(view);
    }
}
