/*
 * Adapts an RxJava Action1 that receives an untyped value onto an OEdBoardInteractsViewPagerItem,
 * casting each value to OEdSketchWidgetOperateView before passing it to the item's
 * _lambda$createAndInitPadView$19 method.
 */
package com.melrolix.classroom.std.view.sbjtest;

import com.melrolix.blankboard.dialog.OEdSketchWidgetOperateView;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class OEdBoardInteractsViewPagerItem$$Lambda$19 implements Action1 {
    /**
     * Item every emitted value is delivered to; fixed at construction.
     */
    private final OEdBoardInteractsViewPagerItem arg$1;

    private OEdBoardInteractsViewPagerItem$$Lambda$19(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        this.arg$1 = oEdBoardInteractsViewPagerItem;
    }

    private static Action1 get$Lambda(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$19(oEdBoardInteractsViewPagerItem);
    }

    /**
     * Builds a new action for the given item each time.
     */
    public static Action1 lambdaFactory$(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$19(oEdBoardInteractsViewPagerItem);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The cast assumes every value is an OEdSketchWidgetOperateView; any other type throws
        // ClassCastException here, before the item's method is entered.
        this.arg$1._lambda$createAndInitPadView$19((OEdSketchWidgetOperateView) obj);
    }
}
