/*
 * Mirrors the status checker for sub-statuses: SubStatus names are lowercased into a set, and
 * isSame tests the new state's sub-status rather than its status.
 */
package com.melrolix.classroom.std.app.states;

import com.github.underscore.$;
import com.melrolix.model.SubStatus;
import com.melrolix.model.UserStateDTO;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class SimpleSubStateChecker implements StateChecker {

    private Set<String> allowedStates;

    SimpleSubStateChecker(Set<String> states) {
        this.allowedStates = states;
    }

    SimpleSubStateChecker(SubStatus... status) {
        List<String> states = $.map(Arrays.asList(status), st -> st.getName().toLowerCase());
        this.allowedStates = new HashSet<>(states);
    }

    /**
     * Compares the raw string with no lowercasing; StateCheckerFactory passes it the lowercased
     * status.
     */
    boolean supports(String status) {
        return allowedStates.contains(status);
    }

    public Set<String> getAllowedStates() {
        return allowedStates;
    }

    public boolean isSame(UserStateDTO oldState, UserStateDTO newState) {
        // A null sub-status lowercases to null, which the name set built by the varargs
        // constructor never holds, so the result is false.
        return allowedStates.contains(StringUtils.lowerCase(newState.getSubStatus()));
    }
}
