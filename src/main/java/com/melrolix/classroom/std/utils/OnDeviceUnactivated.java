/*
 * Captures an ActivateState and a MyInfo. As an RxJava Func1, it maps each FlSchoolDTO emitted
 * upstream through LoginUtils._lambda$onDeviceUnactivated$28, together with both captured objects.
 */
package com.melrolix.classroom.std.utils;

import com.melrolix.classroom.std.activate.ActivateState;
import com.melrolix.model.FlSchoolDTO;
import com.melrolix.model.MyInfo;

import rx.functions.Func1;

final class OnDeviceUnactivated implements Func1 {
    /**
     * Held by reference, so the same ActivateState object is handed to LoginUtils for every school
     * value this instance sees.
     */
    private final ActivateState activateState;
    private final MyInfo        myInfo;

    private OnDeviceUnactivated(ActivateState activateState, MyInfo myInfo) {
        this.activateState = activateState;
        this.myInfo = myInfo;
    }

    private static Func1 get$Lambda(ActivateState activateState, MyInfo myInfo) {
        return new OnDeviceUnactivated(activateState, myInfo);
    }

    public static Func1 lambdaFactory$(ActivateState activateState, MyInfo myInfo) {
        return new OnDeviceUnactivated(activateState, myInfo);
    }

    @Override public Object call(Object flSchoolDTO) {
        return LoginUtils._lambda$onDeviceUnactivated$28(this.activateState, this.myInfo, (FlSchoolDTO) flSchoolDTO);
    }
}
