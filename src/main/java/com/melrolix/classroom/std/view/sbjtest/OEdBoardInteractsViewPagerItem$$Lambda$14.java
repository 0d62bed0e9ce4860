/*
 * Click listener that routes each click, with the clicked view, to _lambda$initEditButtons$14 on
 * the OEdBoardInteractsViewPagerItem supplied when the listener was made.
 */
package com.melrolix.classroom.std.view.sbjtest;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdBoardInteractsViewPagerItem$$Lambda$14 implements View.OnClickListener {
    /**
     * Item every click is delivered to; set once and never changed.
     */
    private final OEdBoardInteractsViewPagerItem arg$1;

    private OEdBoardInteractsViewPagerItem$$Lambda$14(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        this.arg$1 = oEdBoardInteractsViewPagerItem;
    }

    private static View.OnClickListener get$Lambda(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$14(oEdBoardInteractsViewPagerItem);
    }

    /**
     * Each call yields a distinct listener instance bound to the given item.
     */
    public static View.OnClickListener lambdaFactory$(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$14(oEdBoardInteractsViewPagerItem);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // Forwards the clicked view unchanged; this class does not check which view it is.
        this.arg$1._lambda$initEditButtons$14(view);
    }
}
