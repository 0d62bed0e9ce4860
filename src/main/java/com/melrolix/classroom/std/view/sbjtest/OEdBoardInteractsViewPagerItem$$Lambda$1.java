/*
 * Adapts a no-argument RxJava Action0 onto one OEdBoardInteractsViewPagerItem: each instance holds
 * an item, and calling it runs that item's _lambda$setData$0 method, so whatever code receives the
 * action decides when the item's work runs.
 */
package com.melrolix.classroom.std.view.sbjtest;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action0;

final class OEdBoardInteractsViewPagerItem$$Lambda$1 implements Action0 {
    /**
     * The item every call goes to; set once in the constructor and never reassigned.
     */
    private final OEdBoardInteractsViewPagerItem arg$1;

    private OEdBoardInteractsViewPagerItem$$Lambda$1(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        this.arg$1 = oEdBoardInteractsViewPagerItem;
    }

    private static Action0 get$Lambda(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$1(oEdBoardInteractsViewPagerItem);
    }

    /**
     * Builds a new adapter on every call, so two requests for the same item give two distinct
     * objects.
     */
    public static Action0 lambdaFactory$(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$1(oEdBoardInteractsViewPagerItem);
    }

    @Override
    @LambdaForm$Hidden
    public void call() {
        // Takes no arguments and passes none; any state the callee needs must already be on the
        // item.
        this.arg$1._lambda$setData$0();
    }
}
