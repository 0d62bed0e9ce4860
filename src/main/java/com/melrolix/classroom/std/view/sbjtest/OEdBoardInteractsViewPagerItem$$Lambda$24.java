/*
 * Click listener that routes each click and the clicked view to _lambda$initSubmitButton$24 on the
 * OEdBoardInteractsViewPagerItem it was built for.
 */
package com.melrolix.classroom.std.view.sbjtest;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdBoardInteractsViewPagerItem$$Lambda$24 implements View.OnClickListener {
    /**
     * Target item, assigned once in the constructor.
     */
    private final OEdBoardInteractsViewPagerItem arg$1;

    private OEdBoardInteractsViewPagerItem$$Lambda$24(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        this.arg$1 = oEdBoardInteractsViewPagerItem;
    }

    private static View.OnClickListener get$Lambda(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$24(oEdBoardInteractsViewPagerItem);
    }

    /**
     * Creates one new listener per call for the given item.
     */
    public static View.OnClickListener lambdaFactory$(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$24(oEdBoardInteractsViewPagerItem);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // Forwards the clicked view as-is; the listener adds no checks before the call.
        this.arg$1._lambda$initSubmitButton$24(view);
    }
}
