/*
 * Binds an activity and an activation result at creation so that a later Rx mapping stage can pass
 * its emitted list of codes, together with them, to the activity's updateSchoolCodes, whose return
 * value becomes the mapped item.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.classroom.std.activate.ActivateResultDTO;

import java.util.List;

import rx.functions.Func1;

final class ActivateResultListFunc implements Func1 {
    private final OEdLoginActivity activity;
    private final ActivateResultDTO dto;

    private ActivateResultListFunc(OEdLoginActivity activity, ActivateResultDTO dto) {
        this.activity = activity;
        this.dto = dto;
    }

    private static Func1 get(OEdLoginActivity activity, ActivateResultDTO dto) {
        return new ActivateResultListFunc(activity, dto);
    }

    public static Func1 lambdaFactory$(OEdLoginActivity activity, ActivateResultDTO dto) {
        return new ActivateResultListFunc(activity, dto);
    }

    @Override
    public Object call(Object codes) {
        // The incoming item must be a List, and the raw cast does not check its element types.
        return this.activity.updateSchoolCodes(this.dto, (List) codes);
    }
}
