/*
 * Consumes a list of activation codes emitted by an Rx stream and hands it, with the ActivateState
 * captured at creation, to the activity's showActivateCodeDetails. Each factory call builds a new
 * instance, since the action carries values that can differ between calls.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.classroom.std.activate.ActivateState;

import java.util.List;

import rx.functions.Action1;

final class ActivateStateListAction implements Action1 {
    /**
     * Held as a strong reference, so the activity stays reachable for as long as this action is
     * referenced.
     */
    private final OEdLoginActivity activity;
    private final ActivateState state;

    private ActivateStateListAction(OEdLoginActivity activity, ActivateState state) {
        this.activity = activity;
        this.state = state;
    }

    private static Action1 get(OEdLoginActivity activity, ActivateState state) {
        return new ActivateStateListAction(activity, state);
    }

    public static Action1 lambdaFactory$(OEdLoginActivity activity, ActivateState state) {
        return new ActivateStateListAction(activity, state);
    }

    @Override
    public void call(Object activateCodes) {
        this.activity.showActivateCodeDetails(this.state, (List) activateCodes);
    }
}
