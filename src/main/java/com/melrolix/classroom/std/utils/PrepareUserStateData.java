/*
 * Four-argument RxJava Func4 that combines a UserStateDTO, a List of classes and two Optionals for
 * details and flags with a captured UserStateData. It returns
 * LoginUtils._lambda$prepareUserStateData$29 applied to all five.
 */
package com.melrolix.classroom.std.utils;

import com.github.underscore.Optional;
import com.melrolix.model.UserStateDTO;

import java.util.List;

import rx.functions.Func4;

final class PrepareUserStateData implements Func4 {
    private final LoginUtils.UserStateData userStateData;

    private PrepareUserStateData(LoginUtils.UserStateData userStateData) {
        this.userStateData = userStateData;
    }

    private static Func4 get$Lambda(LoginUtils.UserStateData userStateData) {
        return new PrepareUserStateData(userStateData);
    }

    public static Func4 lambdaFactory$(LoginUtils.UserStateData userStateData) {
        return new PrepareUserStateData(userStateData);
    }

    /**
     * Positions matter: the sources must emit in the order state, classes, details, flags to match
     * these casts.
     */
    @Override public Object call(Object userState, Object classes, Object details, Object flags) {
        return LoginUtils._lambda$prepareUserStateData$29(this.userStateData, (UserStateDTO) userState, (List) classes, (Optional) details, (Optional) flags);
    }
}
