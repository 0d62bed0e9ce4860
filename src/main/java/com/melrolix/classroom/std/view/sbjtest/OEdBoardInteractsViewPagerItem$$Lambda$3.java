/*
 * Click listener that binds one BoardContentResItemDTO to an OEdBoardInteractsViewPagerItem and,
 * on each click, passes that DTO and the clicked view to the item's
 * _lambda$refreshResItemContent$2 method; it is built the same way as the listener aimed at
 * _lambda$refreshResItemContent$1 but calls a different method.
 */
package com.melrolix.classroom.std.view.sbjtest;

import android.view.View;

import com.melrolix.model.BoardContentResItemDTO;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdBoardInteractsViewPagerItem$$Lambda$3 implements View.OnClickListener {
    /**
     * Item that handles each click.
     */
    private final OEdBoardInteractsViewPagerItem arg$1;
    /**
     * Resource entry captured at creation; the same object reaches every click even if the item's
     * displayed entries change later.
     */
    private final BoardContentResItemDTO arg$2;

    private OEdBoardInteractsViewPagerItem$$Lambda$3(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem, BoardContentResItemDTO boardContentResItemDTO) {
        this.arg$1 = oEdBoardInteractsViewPagerItem;
        this.arg$2 = boardContentResItemDTO;
    }

    private static View.OnClickListener get$Lambda(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem, BoardContentResItemDTO boardContentResItemDTO) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$3(oEdBoardInteractsViewPagerItem, boardContentResItemDTO);
    }

    /**
     * Supply the DTO for the view being set up; every call produces a distinct listener with its
     * own captured pair.
     */
    public static View.OnClickListener lambdaFactory$(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem, BoardContentResItemDTO boardContentResItemDTO) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$3(oEdBoardInteractsViewPagerItem, boardContentResItemDTO);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // The captured DTO is passed first, then the clicked view.
        this.arg$1._lambda$refreshResItemContent$2(this.arg$2, view);
    }
}
