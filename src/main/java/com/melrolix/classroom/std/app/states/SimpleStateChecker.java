/*
 * Holds a set of lowercased status names and answers membership for it; the session checkers each
 * wrap one and add their own id comparisons.
 */
package com.melrolix.classroom.std.app.states;

import com.github.underscore.$;
import com.melrolix.model.UserStateDTO;
import com.melrolix.model.UserStatus;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class SimpleStateChecker implements StateChecker {

    private Set<String> allowedStates;

    /**
     * Stores the given set itself without copying or lowercasing, so callers must pass lowercase
     * names.
     */
    SimpleStateChecker(Set<String> states) {
        this.allowedStates = states;
    }

    SimpleStateChecker(UserStatus... status) {
        List<String> states = $.map(Arrays.asList(status), st -> st.getName().toLowerCase());
        this.allowedStates = new HashSet<>(states);
    }

    /**
     * Exact match with no lowercasing; StateCheckerFactory lowercases the status before calling.
     */
    boolean supports(String status) {
        return allowedStates.contains(status);
    }

    public Set<String> getAllowedStates() {
        return allowedStates;
    }

    public boolean isSame(UserStateDTO oldState, UserStateDTO newState) {
        // Only newState's status is read, lowercased; oldState is not used here.
        return allowedStates.contains(StringUtils.lowerCase(newState.getStatus()));
    }
}
