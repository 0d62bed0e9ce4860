/*
 * Covers the in-progress and ended statuses of a pre-res session. A change between them still
 * counts as the same state if the pre-res session id is unchanged, e.g. in progress with id 4 to
 * ended with id 4.
 */
package com.melrolix.classroom.std.app.states;

import com.melrolix.commons.utils.ObjectUtils;
import com.melrolix.model.UserStateDTO;
import com.melrolix.model.UserStatus;

public class PreResSessionStateChecker implements StateChecker {

    public static SimpleStateChecker allowedStates = new SimpleStateChecker(
        UserStatus.PRE_RES_SESSION_IN_PROGRESS,
        UserStatus.PRE_RES_SESSION_END);
    
    public static boolean supports(String status) {
        return allowedStates.supports(status);
    }

    public boolean isSame(UserStateDTO oldState, UserStateDTO newState) {
        return allowedStates.isSame(oldState, newState)
        && ObjectUtils.equals(oldState.getPreResSessionId(), newState.getPreResSessionId());
    }
    
}
