/*
 * Wraps the activity's static used-code check as an underscore Predicate, and the factory hands
 * out one shared instance because the predicate captures nothing.
 */
package com.melrolix.classroom.std.view;

import com.github.underscore.Predicate;
import com.melrolix.classroom.std.activate.ActivateCodeDTO;

final class ActivateCodeFilter implements Predicate {
    private static final ActivateCodeFilter instance = new ActivateCodeFilter();

    private ActivateCodeFilter() {
    }

    public static Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object activateCode) {
        // Any argument that is not an ActivateCodeDTO fails this cast with ClassCastException
        // before the check runs.
        return OEdLoginActivity.isCodeUsed((ActivateCodeDTO) activateCode);
    }
}
