/*
 * RxJava Observable.Transformer that hands the stored activity's _lambda$retryOnError$5 the stored
 * Func0 and the incoming Observable, and returns the Observable that method builds.
 */
package com.melrolix.classroom.std.view;

import rx.Observable;
import rx.functions.Func0;

final /* synthetic */ class OEdPostLoginActivity$$Lambda$1 implements Observable.Transformer {
    private final /* synthetic */ OEdPostLoginActivity arg$1;
    private final /* synthetic */ Func0 arg$2;

    private OEdPostLoginActivity$$Lambda$1(OEdPostLoginActivity oEdPostLoginActivity, Func0 func0) {
        this.arg$1 = oEdPostLoginActivity;
        this.arg$2 = func0;
    }

    private static Observable.Transformer get$Lambda(OEdPostLoginActivity oEdPostLoginActivity, Func0 func0) {
        return new OEdPostLoginActivity$$Lambda$1(oEdPostLoginActivity, func0);
    }

    /**
     * Builds a fresh instance on every call, as get$Lambda does.
     */
    public static Observable.Transformer lambdaFactory$(OEdPostLoginActivity oEdPostLoginActivity, Func0 func0) {
        return new OEdPostLoginActivity$$Lambda$1(oEdPostLoginActivity, func0);
    }

    /**
     * Casts the argument to Observable, so any other type throws ClassCastException before the
     * activity is reached.
     */
    public Object call(Object obj) {
        return this.arg$1._lambda$retryOnError$5(this.arg$2, (Observable) obj);
    }
}
