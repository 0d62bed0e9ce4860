/*
 * ISelectHandler that wraps another ISelectHandler; onChange does not call the wrapped one itself
 * but passes it and the changed value to the static _lambda$doOnCreate$8.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.redux.ISelectHandler;

final /* synthetic */ class OEdPostLoginActivity$$Lambda$4 implements ISelectHandler {
    private final /* synthetic */ ISelectHandler arg$1;

    private OEdPostLoginActivity$$Lambda$4(ISelectHandler iSelectHandler) {
        this.arg$1 = iSelectHandler;
    }

    private static ISelectHandler get$Lambda(ISelectHandler iSelectHandler) {
        return new OEdPostLoginActivity$$Lambda$4(iSelectHandler);
    }

    public static ISelectHandler lambdaFactory$(ISelectHandler iSelectHandler) {
        return new OEdPostLoginActivity$$Lambda$4(iSelectHandler);
    }

    /**
     * The value is passed as a plain Object, with no cast or null check here.
     */
    public void onChange(Object obj) {
        OEdPostLoginActivity._lambda$doOnCreate$8(this.arg$1, obj);
    }
}
