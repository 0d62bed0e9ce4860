/*
 * A stateless Fresco MemoryTrimmable that passes the MemoryTrimType of each trim request to
 * AppContext._lambda$initFresco$1. lambdaFactory$ returns one shared instance rather than building
 * a new one.
 */
package com.melrolix.classroom.std;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;

import java.lang.invoke.LambdaForm$Hidden;

final class AppContext$$Lambda$4 implements MemoryTrimmable {
    private static final AppContext$$Lambda$4 instance = new AppContext$$Lambda$4();

    private AppContext$$Lambda$4() {
    }

    public static MemoryTrimmable lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void trim(MemoryTrimType memoryTrimType) {
        AppContext._lambda$initFresco$1(memoryTrimType);
    }
}
