/*
 * Runnable that binds one fill-in editor view and calls the static _lambda$null$5, which gives
 * that view focus. It is posted with a delay after the editor is added to the root layout, so
 * focus is requested later rather than during setup.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.classroom.std.fill.OEdFillQuesView;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdObjectiveTestActivity$4$$Lambda$7 implements Runnable {
    private final OEdFillQuesView arg$1;
    
    private OEdObjectiveTestActivity$4$$Lambda$7(final OEdFillQuesView view) {
        this.arg$1 = view;
    }
    
    private static Runnable get$Lambda(final OEdFillQuesView oEdFillQuesView) {
        return new OEdObjectiveTestActivity$4$$Lambda$7(oEdFillQuesView);
    }
    
    public static Runnable lambdaFactory$(final OEdFillQuesView oEdFillQuesView) {
        return new OEdObjectiveTestActivity$4$$Lambda$7(oEdFillQuesView);
    }
    
    @LambdaForm$Hidden
    @Override
    public void run() {
        // Only the view is needed, so no handler map or activity reference is captured.
        OEdObjectiveTestActivity$4._lambda$null$5(this.arg$1);
    }
}
