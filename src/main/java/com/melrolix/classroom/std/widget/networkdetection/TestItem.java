/*
 * Contract for one network check, whose test emits a TestResult.
 */
package com.melrolix.classroom.std.widget.networkdetection;

import rx.Observable;

public interface TestItem {
    Observable<TestResult> test();
    void cancel();
}
