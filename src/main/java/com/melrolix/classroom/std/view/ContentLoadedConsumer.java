/*
 * Passes each BoardContentDTO it receives to the static OEdBlankboardActivity.onContentLoaded. The
 * class holds no state, so create returns the same shared instance every time.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.model.BoardContentDTO;

import rx.functions.Action1;

final class ContentLoadedConsumer
        implements Action1<BoardContentDTO> {
    private static final ContentLoadedConsumer instance = new ContentLoadedConsumer();
    private ContentLoadedConsumer(){}
    public static Action1<BoardContentDTO> create() {
        return instance;
    }
    @Override
    public void call(BoardContentDTO content) {
        OEdBlankboardActivity.onContentLoaded(content);
    }

}
