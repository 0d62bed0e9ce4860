/*
 * Binds a server description and its effective server info to an RxJava Func1 that receives a
 * Throwable. An error in a stream is turned into a value by
 * LoginUtils._lambda$checkServerAvailable$46, which also gets both captured objects.
 */
package com.melrolix.classroom.std.utils;

import com.melrolix.model.ServerInfoDTO;
import com.melrolix.model.server.EffectiveServerInfoDTO;

import rx.functions.Func1;

final class CheckServerAvailableError implements Func1 {
    private final ServerInfoDTO          serverInfo;
    private final EffectiveServerInfoDTO effectiveServerInfo;

    private CheckServerAvailableError(ServerInfoDTO serverInfo, EffectiveServerInfoDTO effectiveServerInfo) {
        this.serverInfo = serverInfo;
        this.effectiveServerInfo = effectiveServerInfo;
    }

    private static Func1 get$Lambda(ServerInfoDTO serverInfo, EffectiveServerInfoDTO effectiveServerInfo) {
        return new CheckServerAvailableError(serverInfo, effectiveServerInfo);
    }

    public static Func1 lambdaFactory$(ServerInfoDTO serverInfo, EffectiveServerInfoDTO effectiveServerInfo) {
        return new CheckServerAvailableError(serverInfo, effectiveServerInfo);
    }

    /**
     * Casts the error to Throwable and returns whatever LoginUtils produces. The captured fields
     * are final, so every error seen by one instance is paired with the same server info.
     */
    @Override public Object call(Object throwable) {
        return LoginUtils._lambda$checkServerAvailable$46(this.serverInfo, this.effectiveServerInfo, (Throwable) throwable);
    }
}
