/*
 * Handles board content as a subscriber callback. Each BoardContentDTO received goes straight to
 * the static OEdBlankboardActivity.onBoardContent, so no activity is held and one shared instance
 * serves every subscription.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.model.BoardContentDTO;

import rx.functions.Action1;

final class BoardContentConsumer implements Action1<BoardContentDTO> {

    private static final BoardContentConsumer instance = new BoardContentConsumer();
    private BoardContentConsumer() {}
    public static Action1<BoardContentDTO> create() {
        return instance;
    }

    @Override
    public void call(BoardContentDTO content) {
        OEdBlankboardActivity.onBoardContent(content);
    }

}
