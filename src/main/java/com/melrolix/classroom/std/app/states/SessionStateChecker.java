/*
 * Handles the in-progress and ended session statuses. Quiz and vote ids are compared loosely, so a
 * state that has not yet set either id still matches one that has.
 */
package com.melrolix.classroom.std.app.states;

import com.melrolix.commons.utils.ObjectUtils;
import com.melrolix.model.UserStateDTO;
import com.melrolix.model.UserStatus;

public class SessionStateChecker implements StateChecker {

    public static SimpleStateChecker allowedStates = new SimpleStateChecker(
        UserStatus.SESSION_IN_PROGRESS,
        UserStatus.SESSION_ENDED);

    public static boolean supports(String status) {
        return allowedStates.supports(status);
    }

    // A missing or zero quiz/vote id on either side counts as a match
    public boolean isSame(UserStateDTO oldState, UserStateDTO newState) {
        // The null tests come before the 0L comparisons because comparing a null Long with 0L
        // unboxes it and throws. For example, old quiz 5 and new quiz 0 match, while old 5 and new
        // 7 do not.
        return allowedStates.isSame(oldState, newState)
            && (oldState.getQuizId() == null
                || newState.getQuizId() == null
                || oldState.getQuizId() == 0L
                || newState.getQuizId() == 0L
                || ObjectUtils.equals(oldState.getQuizId(), newState.getQuizId()))
            && (oldState.getVoteId() == null
                || newState.getVoteId() == null
                || oldState.getVoteId() == 0L
                || newState.getVoteId() == 0L
                || ObjectUtils.equals(oldState.getVoteId(), newState.getVoteId()));
    }
}
