/*
 * Click listener that hands each click and the clicked view to _lambda$initStdContentsControls$10
 * on the OEdBoardInteractsViewPagerItem it was built for, with no filtering or state of its own.
 */
package com.melrolix.classroom.std.view.sbjtest;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdBoardInteractsViewPagerItem$$Lambda$11 implements View.OnClickListener {
    /**
     * Item bound at creation; every click on any view using this listener reaches this same item.
     */
    private final OEdBoardInteractsViewPagerItem arg$1;

    private OEdBoardInteractsViewPagerItem$$Lambda$11(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        this.arg$1 = oEdBoardInteractsViewPagerItem;
    }

    private static View.OnClickListener get$Lambda(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$11(oEdBoardInteractsViewPagerItem);
    }

    /**
     * Creates a separate instance each time, so listeners for different views never share an
     * object.
     */
    public static View.OnClickListener lambdaFactory$(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$11(oEdBoardInteractsViewPagerItem);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // The view argument is the one that was clicked, forwarded as-is.
        this.arg$1._lambda$initStdContentsControls$10(view);
    }
}
