/*
 * Click listener that sends each click and its source view to _lambda$initRankAndFlagButtons$23 on
 * the captured OEdBoardInteractsViewPagerItem, so one listener can back several buttons.
 */
package com.melrolix.classroom.std.view.sbjtest;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdBoardInteractsViewPagerItem$$Lambda$23 implements View.OnClickListener {
    /**
     * Item that handles every click; set once when built.
     */
    private final OEdBoardInteractsViewPagerItem arg$1;

    private OEdBoardInteractsViewPagerItem$$Lambda$23(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        this.arg$1 = oEdBoardInteractsViewPagerItem;
    }

    private static View.OnClickListener get$Lambda(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$23(oEdBoardInteractsViewPagerItem);
    }

    /**
     * Returns a fresh listener each time rather than a shared one.
     */
    public static View.OnClickListener lambdaFactory$(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$23(oEdBoardInteractsViewPagerItem);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // The callee receives the clicked view and can branch on which button fired.
        this.arg$1._lambda$initRankAndFlagButtons$23(view);
    }
}
