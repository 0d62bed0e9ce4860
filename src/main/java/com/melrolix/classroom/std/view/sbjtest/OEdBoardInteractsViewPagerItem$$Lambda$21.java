/*
 * Touch listener for a SketchPadView that, on each touch notification, runs
 * _lambda$createAndInitPadView$21 on the captured OEdBoardInteractsViewPagerItem.
 */
package com.melrolix.classroom.std.view.sbjtest;

import com.melrolix.blankboard.sketchpadview.SketchPadView;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdBoardInteractsViewPagerItem$$Lambda$21 implements SketchPadView.OnTouchViewListener {
    /**
     * Item notified on every touch reported by the pad view.
     */
    private final OEdBoardInteractsViewPagerItem arg$1;

    private OEdBoardInteractsViewPagerItem$$Lambda$21(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        this.arg$1 = oEdBoardInteractsViewPagerItem;
    }

    private static SketchPadView.OnTouchViewListener get$Lambda(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$21(oEdBoardInteractsViewPagerItem);
    }

    /**
     * Builds a new listener for the given item on each call; register it on the pad view to
     * receive touches.
     */
    public static SketchPadView.OnTouchViewListener lambdaFactory$(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$21(oEdBoardInteractsViewPagerItem);
    }

    @Override
    @LambdaForm$Hidden
    public void onTouch() {
        // onTouch carries no event data, so coordinates or action type are not available to the
        // callee through this path.
        this.arg$1._lambda$createAndInitPadView$21();
    }
}
