/*
 * Covers the in-progress and ended TM session statuses, matching when the new status is one of
 * these and the TM session id is unchanged, e.g. in progress with id 2 to ended with id 2.
 */
package com.melrolix.classroom.std.app.states;

import com.melrolix.commons.utils.ObjectUtils;
import com.melrolix.model.UserStateDTO;
import com.melrolix.model.UserStatus;

public class TmSessionStateChecker implements StateChecker {

    public static SimpleStateChecker allowedStates = new SimpleStateChecker(
        UserStatus.TM_SESSION_IN_PROGRESS,
        UserStatus.TM_SESSION_ENDED);

    public static boolean supports(String status) {
        return allowedStates.supports(status);
    }

    public boolean isSame(UserStateDTO oldState, UserStateDTO newState) {
        return allowedStates.isSame(oldState, newState)
            && ObjectUtils.equals(oldState.getTmSessionId(), newState.getTmSessionId());
    }

}
