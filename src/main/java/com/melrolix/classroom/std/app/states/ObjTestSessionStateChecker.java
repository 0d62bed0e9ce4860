/*
 * Groups the four objective test session statuses (in progress, review, revised, submitted) under
 * one checker. A move between them keeps the same state as long as the test session id stays
 * equal.
 */
package com.melrolix.classroom.std.app.states;

import com.melrolix.commons.utils.ObjectUtils;
import com.melrolix.model.UserStateDTO;
import com.melrolix.model.UserStatus;

public class ObjTestSessionStateChecker implements StateChecker {

    /**
     * This field is named simpleStateChecker, not allowedStates as in the other checkers;
     * StateCheckerFactory reads it by this name.
     */
    public static SimpleStateChecker simpleStateChecker = new SimpleStateChecker(
        UserStatus.OBJ_TEST_SESSION_IN_PROGRESS,
        UserStatus.OBJ_TEST_SESSION_REVIEW,
        UserStatus.OBJ_TEST_SESSION_REVISED,
        UserStatus.OBJ_TEST_SESSION_SUBMITTED);

    public static boolean supports(String status) {
        return simpleStateChecker.supports(status);
    }

    public boolean isSame(UserStateDTO oldState, UserStateDTO newState) {
        return simpleStateChecker.isSame(oldState, newState)
            && ObjectUtils.equals(oldState.getTestSessionId(), newState.getTestSessionId());
    }
}
