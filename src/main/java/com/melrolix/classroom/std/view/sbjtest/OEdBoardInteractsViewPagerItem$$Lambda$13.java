/*
 * Click listener that forwards each click and its source view to
 * _lambda$initStdContentInteractsControls$13 on the captured OEdBoardInteractsViewPagerItem,
 * keeping no state beyond that item reference.
 */
package com.melrolix.classroom.std.view.sbjtest;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdBoardInteractsViewPagerItem$$Lambda$13 implements View.OnClickListener {
    /**
     * Target item, fixed at construction and shared by every click this listener receives.
     */
    private final OEdBoardInteractsViewPagerItem arg$1;

    private OEdBoardInteractsViewPagerItem$$Lambda$13(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        this.arg$1 = oEdBoardInteractsViewPagerItem;
    }

    private static View.OnClickListener get$Lambda(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$13(oEdBoardInteractsViewPagerItem);
    }

    /**
     * Builds a new listener for the given item on each call.
     */
    public static View.OnClickListener lambdaFactory$(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$13(oEdBoardInteractsViewPagerItem);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // Clicked view is passed straight through, so the callee sees exactly which view fired.
        this.arg$1._lambda$initStdContentInteractsControls$13(view);
    }
}
