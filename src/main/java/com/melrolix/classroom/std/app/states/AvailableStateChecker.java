/*
 * Matches the available status: supports tests a lowercased status name, and isSame only checks
 * that the new state's status is available, comparing no ids.
 */
package com.melrolix.classroom.std.app.states;

import com.melrolix.model.UserStateDTO;
import com.melrolix.model.UserStatus;

public class AvailableStateChecker implements StateChecker {

    public static final SimpleStateChecker allowedStates = new SimpleStateChecker(UserStatus.AVAILABLE);

    public static boolean supports(String state) {
        return allowedStates.supports(state);
    }

    public boolean isSame(UserStateDTO oldState, UserStateDTO newState) {
        return allowedStates.isSame(oldState, newState);
    }
}
