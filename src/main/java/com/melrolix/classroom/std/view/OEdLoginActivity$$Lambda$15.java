/*
 * Stateless action that casts each element to StudentDeviceDTO and passes it to the static
 * setUserPadFromDevice.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.writingpad.model.StudentDeviceDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class OEdLoginActivity$$Lambda$15 implements Action1 {
    /**
     * Nothing is captured, so one shared instance is built at class load and lambdaFactory$
     * returns it every time.
     */
    private static final OEdLoginActivity$$Lambda$15 instance = new OEdLoginActivity$$Lambda$15();

    private OEdLoginActivity$$Lambda$15() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        OEdLoginActivity.setUserPadFromDevice((StudentDeviceDTO) obj);
    }
}
