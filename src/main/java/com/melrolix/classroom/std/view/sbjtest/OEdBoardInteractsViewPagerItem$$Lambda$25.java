/*
 * Click listener that captures an item, a View, a BoardContentResItemDTO and an ImageView when
 * built, then on each click passes the three captured values plus the clicked view to the item's
 * _lambda$refreshStdContents$26 method, letting each row of content carry its own views and data.
 */
package com.melrolix.classroom.std.view.sbjtest;

import android.view.View;
import android.widget.ImageView;

import com.melrolix.model.BoardContentResItemDTO;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdBoardInteractsViewPagerItem$$Lambda$25 implements View.OnClickListener {
    private final OEdBoardInteractsViewPagerItem arg$1;
    /**
     * View chosen at creation; it need not be the view that gets clicked.
     */
    private final View arg$2;
    /**
     * Content entry tied to this listener; the same object is used on every click.
     */
    private final BoardContentResItemDTO arg$3;
    /**
     * Image view captured alongside the entry so the callee can update it in response.
     */
    private final ImageView arg$4;

    private OEdBoardInteractsViewPagerItem$$Lambda$25(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem, View view, BoardContentResItemDTO boardContentResItemDTO, ImageView imageView) {
        this.arg$1 = oEdBoardInteractsViewPagerItem;
        this.arg$2 = view;
        this.arg$3 = boardContentResItemDTO;
        this.arg$4 = imageView;
    }

    private static View.OnClickListener get$Lambda(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem, View view, BoardContentResItemDTO boardContentResItemDTO, ImageView imageView) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$25(oEdBoardInteractsViewPagerItem, view, boardContentResItemDTO, imageView);
    }

    /**
     * Arguments must be in this order, since they are stored and later passed in the same
     * sequence.
     */
    public static View.OnClickListener lambdaFactory$(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem, View view, BoardContentResItemDTO boardContentResItemDTO, ImageView imageView) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$25(oEdBoardInteractsViewPagerItem, view, boardContentResItemDTO, imageView);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // Call order is captured view, DTO, ImageView, then the clicked view last.
        this.arg$1._lambda$refreshStdContents$26(this.arg$2, this.arg$3, this.arg$4, view);
    }
}
