/*
 * Binds a FavouriteToggleTask to one SubjectiveTestDTO, so a Void-emitting stream can report back
 * to the task with that DTO attached.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.model.SubjectiveTestDTO;

import rx.functions.Action1;

final class FavouriteToggleConsumer implements Action1<Void> {

    private final FavouriteToggleTask task;
    private final SubjectiveTestDTO dto;

    private FavouriteToggleConsumer(FavouriteToggleTask task, SubjectiveTestDTO dto) {
        this.task = task;
        this.dto = dto;
    }

    private static Action1<Void> newInstance(FavouriteToggleTask task, SubjectiveTestDTO dto) {
        return new FavouriteToggleConsumer(task, dto);
    }
    public static Action1<Void> create(FavouriteToggleTask task, SubjectiveTestDTO dto) {
        return newInstance(task, dto);
    }

    /**
     * A Void value can only be null and is passed on unchanged. The DTO captured at creation tells
     * the task which item the emission belongs to.
     */
    @Override
    public void call(Void v) {
        task.onFavouriteToggled(dto, v);
    }

}
