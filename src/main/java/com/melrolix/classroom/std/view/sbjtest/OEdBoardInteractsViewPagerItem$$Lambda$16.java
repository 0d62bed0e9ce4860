/*
 * Click listener that forwards each ordinary click and the clicked view to
 * _lambda$initPenButton$16 on the captured OEdBoardInteractsViewPagerItem; long presses go through
 * a separate listener.
 */
package com.melrolix.classroom.std.view.sbjtest;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdBoardInteractsViewPagerItem$$Lambda$16 implements View.OnClickListener {
    /**
     * Target item, fixed when the listener is built.
     */
    private final OEdBoardInteractsViewPagerItem arg$1;

    private OEdBoardInteractsViewPagerItem$$Lambda$16(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        this.arg$1 = oEdBoardInteractsViewPagerItem;
    }

    private static View.OnClickListener get$Lambda(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$16(oEdBoardInteractsViewPagerItem);
    }

    /**
     * Builds a fresh listener for the given item every time it is called.
     */
    public static View.OnClickListener lambdaFactory$(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$16(oEdBoardInteractsViewPagerItem);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // Passes the clicked view through as-is to the item's handler.
        this.arg$1._lambda$initPenButton$16(view);
    }
}
