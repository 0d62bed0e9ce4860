/*
 * Emits one TestResult at once, with its control-machine flag taken from
 * OEdResourceUtils.isLinSpirerDevice(); cancel does nothing because no work outlives the test()
 * call.
 */
package com.melrolix.classroom.std.widget.networkdetection;

import com.melrolix.classroom.std.utils.OEdResourceUtils;

import rx.Observable;

public class AccessControlTestItem implements TestItem {

    @Override
    public Observable<TestResult> test() {
        TestResult testResult = new TestResult();
        testResult.setTestItem(AccessControlTestItem.this);
        if (OEdResourceUtils.isLinSpirerDevice()) {
            testResult.setControlMachine(true);
        } else {
            testResult.setControlMachine(false);
        }
        // The value is fixed when test() runs, not when a subscriber subscribes.
        return Observable.just(testResult);
    }

    @Override
    public void cancel() {

    }
}
