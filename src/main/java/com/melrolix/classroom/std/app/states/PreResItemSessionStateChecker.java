/*
 * Single-status checker: a new state in the pre-res item session in-progress status counts as the
 * same when its pre-res item session id equals the old one.
 */
package com.melrolix.classroom.std.app.states;

import com.melrolix.commons.utils.ObjectUtils;
import com.melrolix.model.UserStateDTO;
import com.melrolix.model.UserStatus;

public class PreResItemSessionStateChecker implements StateChecker {

    public static SimpleStateChecker allowedStates = new SimpleStateChecker(UserStatus.PRE_RES_ITEM_SESSION_IN_PROGRESS);

    public static boolean supports(String status) {
        return allowedStates.supports(status);
    }

    public boolean isSame(UserStateDTO oldState, UserStateDTO newState) {
        // Only the new state's status is tested; the old state contributes just its id.
        return allowedStates.isSame(oldState, newState)
            && ObjectUtils.equals(oldState.getPreResItemSessionId(), newState.getPreResItemSessionId());
    }

}
