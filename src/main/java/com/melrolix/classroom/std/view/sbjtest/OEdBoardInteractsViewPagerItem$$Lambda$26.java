/*
 * Adapts an RxJava Action1 onto an OEdBoardInteractsViewPagerItem together with a captured
 * ImageView, casting each received value to BoardContentDTO and passing the image view and that
 * value to the item's _lambda$null$25 method.
 */
package com.melrolix.classroom.std.view.sbjtest;

import android.widget.ImageView;

import com.melrolix.model.BoardContentDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class OEdBoardInteractsViewPagerItem$$Lambda$26 implements Action1 {
    private final OEdBoardInteractsViewPagerItem arg$1;
    /**
     * Image view bound at creation and handed to every call alongside the received value.
     */
    private final ImageView arg$2;

    private OEdBoardInteractsViewPagerItem$$Lambda$26(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem, ImageView imageView) {
        this.arg$1 = oEdBoardInteractsViewPagerItem;
        this.arg$2 = imageView;
    }

    private static Action1 get$Lambda(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem, ImageView imageView) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$26(oEdBoardInteractsViewPagerItem, imageView);
    }

    /**
     * Each call returns a new action pairing the given item with the given image view.
     */
    public static Action1 lambdaFactory$(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem, ImageView imageView) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$26(oEdBoardInteractsViewPagerItem, imageView);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // Any value that is not a BoardContentDTO throws ClassCastException at this cast, before
        // the item's method runs; the image view is always passed first.
        this.arg$1._lambda$null$25(this.arg$2, (BoardContentDTO) obj);
    }
}
