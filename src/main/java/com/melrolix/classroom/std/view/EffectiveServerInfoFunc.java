/*
 * Maps an EffectiveServerInfoDTO emitted by Rx to whatever the activity's static selectServerInfo
 * returns, and a single shared instance suffices because the function captures nothing.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.model.server.EffectiveServerInfoDTO;

import rx.functions.Func1;

final class EffectiveServerInfoFunc implements Func1 {
    private static final EffectiveServerInfoFunc instance = new EffectiveServerInfoFunc();

    private EffectiveServerInfoFunc() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object dto) {
        return OEdLoginActivity.selectServerInfo((EffectiveServerInfoDTO) dto);
    }
}
