/*
 * Click listener that binds one BoardContentResItemDTO to an OEdBoardInteractsViewPagerItem and,
 * on each click, passes that DTO and the clicked view to the item's
 * _lambda$refreshResItemContent$1 method, so each view can carry its own resource entry.
 */
package com.melrolix.classroom.std.view.sbjtest;

import android.view.View;

import com.melrolix.model.BoardContentResItemDTO;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdBoardInteractsViewPagerItem$$Lambda$2 implements View.OnClickListener {
    /**
     * Item that handles the click.
     */
    private final OEdBoardInteractsViewPagerItem arg$1;
    /**
     * Resource entry captured when the listener was made; the reference is kept, so a click acts
     * on this same object even if the item later shows other entries.
     */
    private final BoardContentResItemDTO arg$2;

    private OEdBoardInteractsViewPagerItem$$Lambda$2(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem, BoardContentResItemDTO boardContentResItemDTO) {
        this.arg$1 = oEdBoardInteractsViewPagerItem;
        this.arg$2 = boardContentResItemDTO;
    }

    private static View.OnClickListener get$Lambda(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem, BoardContentResItemDTO boardContentResItemDTO) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$2(oEdBoardInteractsViewPagerItem, boardContentResItemDTO);
    }

    /**
     * Pass the DTO that belongs to the view being set up; each call yields a separate listener
     * with its own pair.
     */
    public static View.OnClickListener lambdaFactory$(OEdBoardInteractsViewPagerItem oEdBoardInteractsViewPagerItem, BoardContentResItemDTO boardContentResItemDTO) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$2(oEdBoardInteractsViewPagerItem, boardContentResItemDTO);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // Argument order is the captured DTO first, then the clicked view.
        this.arg$1._lambda$refreshResItemContent$1(this.arg$2, view);
    }
}
