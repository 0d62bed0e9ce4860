/*
 * Compares states by sub-status: the new sub-status must be one of four quiz and vote values, and
 * both the quiz ids and the vote ids must be equal.
 */
package com.melrolix.classroom.std.app.states;

import com.melrolix.commons.utils.ObjectUtils;
import com.melrolix.model.SubStatus;
import com.melrolix.model.UserStateDTO;

public class SubStateChecker implements StateChecker {

    public static SimpleSubStateChecker simpleSubStateChecker = new SimpleSubStateChecker(
        SubStatus.NONE,
        SubStatus.SESSION_IN_PROGRESS_QUIZ,
        SubStatus.SESSION_OF_QUIZ_ENDED,
        SubStatus.SESSION_IN_PROGRESS_VOTE);

    public static boolean supports(String status) {
        return simpleSubStateChecker.supports(status);
    }

    public boolean isSame(UserStateDTO oldState, UserStateDTO newState) {
        // Unlike SessionStateChecker, this comparison treats a null or zero id as an ordinary
        // value, not as a wildcard.
        return simpleSubStateChecker.isSame(oldState, newState)
            && ObjectUtils.equals(oldState.getQuizId(), newState.getQuizId())
            && ObjectUtils.equals(oldState.getVoteId(), newState.getVoteId());
    }
}
