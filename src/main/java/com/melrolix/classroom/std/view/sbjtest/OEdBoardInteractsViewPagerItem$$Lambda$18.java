/*
 * Click listener that hands each click and the clicked view to _lambda$initMoveButton$18 on the
 * OEdBoardInteractsViewPagerItem it was created with, holding no other state.
 */
package com.melrolix.classroom.std.view.sbjtest;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdBoardInteractsViewPagerItem$$Lambda$18 implements View.OnClickListener {
    /**
     * Item receiving every forwarded click; set once in the constructor.
     */
    private final OEdBoardInteractsViewPagerItem arg$1;

    private OEdBoardInteractsViewPagerItem$$Lambda$18(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        this.arg$1 = oEdBoardInteractsViewPagerItem;
    }

    private static View.OnClickListener get$Lambda(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$18(oEdBoardInteractsViewPagerItem);
    }

    /**
     * Creates a new listener instance on each call for the given item.
     */
    public static View.OnClickListener lambdaFactory$(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$18(oEdBoardInteractsViewPagerItem);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // Clicked view is forwarded unchanged so the callee knows the source.
        this.arg$1._lambda$initMoveButton$18(view);
    }
}
