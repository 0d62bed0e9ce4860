/*
 * Treats the subjective test status and the three board session statuses as one family, so one
 * checker handles both kinds of session.
 */
package com.melrolix.classroom.std.app.states;

import com.melrolix.commons.utils.ObjectUtils;
import com.melrolix.model.UserStateDTO;
import com.melrolix.model.UserStatus;

public class SbjTestSessionStateChecker implements StateChecker {

    public static SimpleStateChecker allowedStates = new SimpleStateChecker(
        UserStatus.SBJ_TEST_SESSION_IN_PROGRESS,
        UserStatus.BOARD_SESSION_IN_PROGRESS,
        UserStatus.BOARD_SESSION_CONTENT_SUBMITTED,
        UserStatus.BOARD_SESSION_ENDED);

    public static boolean supports(String status) {
        return allowedStates.supports(status);
    }

    public boolean isSame(UserStateDTO oldState, UserStateDTO newState) {
        // Both ids must match: test 3 with board 8 to test 3 with board 9 is a different state,
        // even though the status set accepts both statuses.
        return allowedStates.isSame(oldState, newState)
            && ObjectUtils.equals(oldState.getTestSessionId(), newState.getTestSessionId())
            && ObjectUtils.equals(oldState.getBoardSessionId(), newState.getBoardSessionId());
    }

}
