/*
 * A stateless Action1 that casts its argument to HttpUtils and passes it to
 * AppContext._lambda$clearHttpUtils$7. A value of any other type throws ClassCastException.
 * lambdaFactory$ returns one shared instance.
 */
package com.melrolix.classroom.std;

import com.melrolix.classroom.std.utils.HttpUtils;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class AppContext$$Lambda$5 implements Action1 {
    private static final AppContext$$Lambda$5 instance = new AppContext$$Lambda$5();

    private AppContext$$Lambda$5() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object httpUtils) {
        AppContext._lambda$clearHttpUtils$7((HttpUtils) httpUtils);
    }
}
