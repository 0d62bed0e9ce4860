/*
 * Click listener that sends each click and the clicked view to _lambda$initEraserButton$15 on the
 * captured OEdBoardInteractsViewPagerItem; it does nothing else.
 */
package com.melrolix.classroom.std.view.sbjtest;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdBoardInteractsViewPagerItem$$Lambda$15 implements View.OnClickListener {
    /**
     * Item bound at creation; all clicks handled by this listener reach it.
     */
    private final OEdBoardInteractsViewPagerItem arg$1;

    private OEdBoardInteractsViewPagerItem$$Lambda$15(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        this.arg$1 = oEdBoardInteractsViewPagerItem;
    }

    private static View.OnClickListener get$Lambda(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$15(oEdBoardInteractsViewPagerItem);
    }

    /**
     * Returns a new listener per call rather than reusing one for the same item.
     */
    public static View.OnClickListener lambdaFactory$(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$15(oEdBoardInteractsViewPagerItem);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // The view passed is the one clicked, so one listener could serve more than one button.
        this.arg$1._lambda$initEraserButton$15(view);
    }
}
