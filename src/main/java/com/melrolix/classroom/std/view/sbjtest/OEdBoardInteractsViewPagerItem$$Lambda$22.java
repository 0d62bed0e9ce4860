/*
 * Click listener that forwards each click and the clicked view to _lambda$initAnalyzeButton$22 on
 * the OEdBoardInteractsViewPagerItem captured at creation, with no state of its own.
 */
package com.melrolix.classroom.std.view.sbjtest;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdBoardInteractsViewPagerItem$$Lambda$22 implements View.OnClickListener {
    /**
     * Item receiving every click; fixed in the constructor.
     */
    private final OEdBoardInteractsViewPagerItem arg$1;

    private OEdBoardInteractsViewPagerItem$$Lambda$22(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        this.arg$1 = oEdBoardInteractsViewPagerItem;
    }

    private static View.OnClickListener get$Lambda(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$22(oEdBoardInteractsViewPagerItem);
    }

    /**
     * Each call creates a new listener bound to the given item.
     */
    public static View.OnClickListener lambdaFactory$(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$22(oEdBoardInteractsViewPagerItem);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // Clicked view goes through unchanged, identifying the source to the callee.
        this.arg$1._lambda$initAnalyzeButton$22(view);
    }
}
