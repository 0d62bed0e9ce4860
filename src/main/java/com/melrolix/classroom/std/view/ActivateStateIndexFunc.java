/*
 * Maps an Integer index emitted by an Rx stream to the result of the activity's static
 * filterUsedCodes, paired with the ActivateState captured when the function was made.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.classroom.std.activate.ActivateState;

import rx.functions.Func1;

final class ActivateStateIndexFunc implements Func1 {
    private final ActivateState state;

    private ActivateStateIndexFunc(ActivateState state) {
        this.state = state;
    }

    private static Func1 get(ActivateState state) {
        return new ActivateStateIndexFunc(state);
    }

    public static Func1 lambdaFactory$(ActivateState state) {
        return new ActivateStateIndexFunc(state);
    }

    @Override
    public Object call(Object index) {
        // A null item passes this cast, while any non-Integer item throws ClassCastException.
        return OEdLoginActivity.filterUsedCodes(this.state, (Integer) index);
    }
}
