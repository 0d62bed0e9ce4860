/*
 * Adapts the question view's static check-box test to the underscore Predicate type. This lets a
 * list of check boxes be filtered through one shared, stateless instance.
 */
package com.melrolix.classroom.std.view.question;

import android.widget.CheckBox;

import com.github.underscore.Predicate;

final class CheckBoxCheckedPredicate implements Predicate<CheckBox> {

    private static final CheckBoxCheckedPredicate instance = new CheckBoxCheckedPredicate();

    private CheckBoxCheckedPredicate() {
    }

    public static Predicate<CheckBox> create() {
        return instance;
    }

    @Override
    public Boolean apply(CheckBox cb) {
        return ObjectiveQuesView.isCheckBoxChecked(cb);
    }
}
