/*
 * Long-click listener that forwards each long press and the pressed view to
 * _lambda$initPenButton$17 on the captured OEdBoardInteractsViewPagerItem and returns that
 * method's boolean result to Android.
 */
package com.melrolix.classroom.std.view.sbjtest;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdBoardInteractsViewPagerItem$$Lambda$17 implements View.OnLongClickListener {
    /**
     * Item whose method decides how each long press is handled.
     */
    private final OEdBoardInteractsViewPagerItem arg$1;

    private OEdBoardInteractsViewPagerItem$$Lambda$17(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        this.arg$1 = oEdBoardInteractsViewPagerItem;
    }

    private static View.OnLongClickListener get$Lambda(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$17(oEdBoardInteractsViewPagerItem);
    }

    /**
     * Each call returns a new listener bound to the given item.
     */
    public static View.OnLongClickListener lambdaFactory$(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$17(oEdBoardInteractsViewPagerItem);
    }

    @Override
    @LambdaForm$Hidden
    public boolean onLongClick(View view) {
        // Returning true tells Android the long press was consumed, so no normal click follows;
        // false lets it continue to the click listener.
        return this.arg$1._lambda$initPenButton$17(view);
    }
}
