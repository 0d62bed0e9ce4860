/*
 * Adapts the question view's static check-box value lookup to an underscore Function1. This lets a
 * list of check boxes be mapped to strings through one shared, stateless instance.
 */
package com.melrolix.classroom.std.view.question;

import android.widget.CheckBox;

import com.github.underscore.Function1;

final class CheckBoxValueFunction implements Function1<CheckBox, String> {

    private static final CheckBoxValueFunction instance = new CheckBoxValueFunction();

    private CheckBoxValueFunction() {
    }

    public static Function1<CheckBox, String> create() {
        return instance;
    }

    @Override
    public String apply(CheckBox cb) {
        return ObjectiveQuesView.checkBoxValueOf(cb);
    }
}
