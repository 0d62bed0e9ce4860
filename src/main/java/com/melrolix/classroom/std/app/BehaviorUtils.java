/*
 * Reads behavior flags kept on AppContext to decide whether a named behavior is on, and runs one
 * of two callbacks to match.
 */
package com.melrolix.classroom.std.app;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.model.BehaviorFlagDTO;

import java.util.List;

import rx.functions.Action0;

public class BehaviorUtils {
    public static boolean isBehaviorEnabled(String behaviorName) {
        List<BehaviorFlagDTO> behaviorFlagDTOS = AppContext.getBehaviorFlags();
        if (behaviorFlagDTOS != null) {
            for (BehaviorFlagDTO f : behaviorFlagDTOS) {
                // The name is matched ignoring case, and only a value of exactly 1 counts; the
                // null check stops the Integer from being unboxed when empty. The first match
                // wins, so among duplicate names any entry set to 1 turns the behavior on.
                if (StringUtils.equalsIgnoreCase(f.getName(), behaviorName) && f.getValue() != null && f.getValue() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs exactly one of the two actions; both must be non-null, as whichever is chosen is called
     * without a check.
     */
    public static void doWithBehavior(String behaviorName, Action0 enabled, Action0 disabled) {
        if (isBehaviorEnabled(behaviorName)) {
            enabled.call();
        } else {
            disabled.call();
        }
    }
}
