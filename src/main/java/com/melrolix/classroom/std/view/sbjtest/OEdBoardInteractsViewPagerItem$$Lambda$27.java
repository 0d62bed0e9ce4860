/*
 * Adapts a no-argument RxJava Action0 onto an OEdBoardInteractsViewPagerItem, running the item's
 * _lambda$null$12 method each time the action is called.
 */
package com.melrolix.classroom.std.view.sbjtest;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action0;

final class OEdBoardInteractsViewPagerItem$$Lambda$27 implements Action0 {
    /**
     * Item the action runs against; fixed at construction.
     */
    private final OEdBoardInteractsViewPagerItem arg$1;

    private OEdBoardInteractsViewPagerItem$$Lambda$27(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        this.arg$1 = oEdBoardInteractsViewPagerItem;
    }

    private static Action0 get$Lambda(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$27(oEdBoardInteractsViewPagerItem);
    }

    /**
     * Builds a separate action per call for the given item.
     */
    public static Action0 lambdaFactory$(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$27(oEdBoardInteractsViewPagerItem);
    }

    @Override
    @LambdaForm$Hidden
    public void call() {
        // No arguments flow through; the callee works only from the item's state.
        this.arg$1._lambda$null$12();
    }
}
