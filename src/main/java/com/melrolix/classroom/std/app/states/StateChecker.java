/*
 * Common contract: isSame says whether two user states count as the same state.
 */
package com.melrolix.classroom.std.app.states;

import com.melrolix.model.UserStateDTO;

public interface StateChecker {

    boolean isSame(UserStateDTO oldState, UserStateDTO newState);

}
