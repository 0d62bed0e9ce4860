/*
 * Picks the checker that owns a user state's status and exposes the union of status names the
 * checkers accept. getCheckerForState lowercases the status and tries each checker's static
 * supports in a fixed order, creating the first one that matches. supportedStates is built once at
 * class load by reading the checkers' static sets, which loads those classes first.
 */
package com.melrolix.classroom.std.app.states;

import com.github.underscore.$;
import com.github.underscore.Optional;
import com.melrolix.model.UserStateDTO;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StateCheckerFactory {

    /**
     * Union of eight checker sets; SubStateChecker's names are not included, and duplicates
     * collapse in the HashSet.
     */
    public final static Set<String> supportedStates = getSupportedStates();

    public static Optional<StateChecker> getCheckerForState(Optional<UserStateDTO> state) {
        return state.map(st -> {
            // The lambda returns null when the status is null or matches no checker.
            StateChecker checker = null;
            if (st.getStatus() != null) {
                String status = st.getStatus().toLowerCase();
                // Order decides overlaps: the first checker whose set holds the status wins, and
                // SessionStateChecker is tried last.
                if (AvailableStateChecker.supports(status)) {
                    checker =  new AvailableStateChecker();
                } else if (ClassSessionStateChecker.supports(status)) {
                    checker = new ClassSessionStateChecker();
                } else if (ObjTestSessionStateChecker.supports(status)) {
                    checker = new ObjTestSessionStateChecker();
                } else if (SbjTestSessionStateChecker.supports(status)) {
                    checker = new SbjTestSessionStateChecker();
                } else if (PreResSessionStateChecker.supports(status)) {
                   checker =  new PreResSessionStateChecker();
                } else if (PreResItemSessionStateChecker.supports(status)) {
                   checker =  new PreResItemSessionStateChecker();
                } else if (TmSessionStateChecker.supports(status)) {
                   checker =  new TmSessionStateChecker();
                } else if (SubStateChecker.supports(status)) {
                   checker =  new SubStateChecker();
                } else if (SessionStateChecker.supports(status)) {
                   checker =  new SessionStateChecker();
                }
            }
            return checker;
        });
    }

    private static Set<String> getSupportedStates() {
        List<String> supportedStates = $.concat(
            AvailableStateChecker.allowedStates.getAllowedStates(),
            ClassSessionStateChecker.allowedStates.getAllowedStates(),
            ObjTestSessionStateChecker.simpleStateChecker.getAllowedStates(),
            SbjTestSessionStateChecker.allowedStates.getAllowedStates(),
            PreResSessionStateChecker.allowedStates.getAllowedStates(),
            PreResItemSessionStateChecker.allowedStates.getAllowedStates(),
            TmSessionStateChecker.allowedStates.getAllowedStates(),
            SessionStateChecker.allowedStates.getAllowedStates());
        return new HashSet<>(supportedStates);
    }
}
