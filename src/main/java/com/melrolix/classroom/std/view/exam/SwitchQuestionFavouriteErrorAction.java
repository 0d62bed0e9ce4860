/*
 * Sends each Throwable to the bound activity's _lambda$switchQuestionFavourite$15, in the Action1
 * shape RxJava takes for error callbacks; an item of another type fails its cast with
 * ClassCastException.
 */
package com.melrolix.classroom.std.view.exam;

import rx.functions.Action1;

final class SwitchQuestionFavouriteErrorAction implements Action1 {
    private final OEdExamActivity activity;

    private SwitchQuestionFavouriteErrorAction(final OEdExamActivity activity) {
        this.activity = activity;
    }

    private static Action1 get(final OEdExamActivity activity) {
        return new SwitchQuestionFavouriteErrorAction(activity);
    }

    public static Action1 create(final OEdExamActivity activity) {
        return SwitchQuestionFavouriteErrorAction.get(activity);
    }

    @Override
    public void call(final Object o) {
        this.activity._lambda$switchQuestionFavourite$15(((Throwable) o));
    }
}
