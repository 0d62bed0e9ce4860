/*
 * Holds the currently chosen effective server info. When an RxJava stream emits a default server
 * info, both are handed to LoginUtils._lambda$doSelectServer$44, and its result is returned as is.
 */
package com.melrolix.classroom.std.utils;

import com.melrolix.model.server.EffectiveServerInfoDTO;

import rx.functions.Func1;

final class DoSelectServerInfo implements Func1 {
    private final EffectiveServerInfoDTO currentServerInfo;

    private DoSelectServerInfo(EffectiveServerInfoDTO currentServerInfo) {
        this.currentServerInfo = currentServerInfo;
    }

    private static Func1 get$Lambda(EffectiveServerInfoDTO currentServerInfo) {
        return new DoSelectServerInfo(currentServerInfo);
    }

    public static Func1 lambdaFactory$(EffectiveServerInfoDTO currentServerInfo) {
        return new DoSelectServerInfo(currentServerInfo);
    }

    /**
     * A null default passes the cast and reaches LoginUtils as null.
     */
    @Override public Object call(Object defaultServerInfo) {
        return LoginUtils._lambda$doSelectServer$44(this.currentServerInfo, (EffectiveServerInfoDTO) defaultServerInfo);
    }
}
