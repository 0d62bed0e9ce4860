/*
 * Treats two states as one class session when the new status is the class-session-in-progress
 * status and both states carry equal class session ids.
 */
package com.melrolix.classroom.std.app.states;

import com.melrolix.commons.utils.ObjectUtils;
import com.melrolix.model.UserStateDTO;
import com.melrolix.model.UserStatus;

public class ClassSessionStateChecker implements StateChecker {

    public static SimpleStateChecker allowedStates = new SimpleStateChecker(UserStatus.CLASS_SESSION_IN_PROGRESS);

    public static boolean supports(String status) {
        return allowedStates.supports(status);
    }

    public boolean isSame(UserStateDTO oldState, UserStateDTO newState) {
        // The status check runs first, so the ids are compared only once the new status is in the
        // allowed set.
        return allowedStates.isSame(oldState, newState)
            && ObjectUtils.equals(oldState.getClassSessionId(), newState.getClassSessionId());
    }
}
