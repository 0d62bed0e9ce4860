/*
 * Carries the login account, password, login type and an RxBus into a later Rx mapping stage. When
 * that stage emits a Boolean, call hands it with the captured values to the activity's static
 * doLoginAfterSelect and returns the result as the mapped item.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.commons.utils.RxBus;

import rx.functions.Func1;

final class LoginResultFunc implements Func1 {
    private final String account;
    private final String password;
    private final int loginType;
    private final RxBus rxBus;

    private LoginResultFunc(String account, String password, int loginType, RxBus rxBus) {
        this.account = account;
        this.password = password;
        this.loginType = loginType;
        this.rxBus = rxBus;
    }

    private static Func1 get(String account, String password, int loginType, RxBus rxBus) {
        return new LoginResultFunc(account, password, loginType, rxBus);
    }

    public static Func1 lambdaFactory$(String account, String password, int loginType, RxBus rxBus) {
        return new LoginResultFunc(account, password, loginType, rxBus);
    }

    @Override
    public Object call(Object isCallCenter) {
        // A null Boolean passes this cast and is handed on as it is, while any non-Boolean item
        // throws ClassCastException.
        return OEdLoginActivity.doLoginAfterSelect(this.account, this.password, this.loginType, this.rxBus, (Boolean) isCallCenter);
    }
}
