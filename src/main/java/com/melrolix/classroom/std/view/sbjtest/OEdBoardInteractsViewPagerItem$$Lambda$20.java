/*
 * Adapts a no-argument RxJava Action0 onto an OEdBoardInteractsViewPagerItem so that each call
 * runs the item's _lambda$createAndInitPadView$20 method, leaving the timing to whoever holds the
 * action.
 */
package com.melrolix.classroom.std.view.sbjtest;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action0;

final class OEdBoardInteractsViewPagerItem$$Lambda$20 implements Action0 {
    /**
     * Item the action runs against; set once and never reassigned.
     */
    private final OEdBoardInteractsViewPagerItem arg$1;

    private OEdBoardInteractsViewPagerItem$$Lambda$20(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        this.arg$1 = oEdBoardInteractsViewPagerItem;
    }

    private static Action0 get$Lambda(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$20(oEdBoardInteractsViewPagerItem);
    }

    /**
     * Returns a distinct action object per call.
     */
    public static Action0 lambdaFactory$(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$20(oEdBoardInteractsViewPagerItem);
    }

    @Override
    @LambdaForm$Hidden
    public void call() {
        // Nothing is passed; the callee relies only on the item's own state.
        this.arg$1._lambda$createAndInitPadView$20();
    }
}
