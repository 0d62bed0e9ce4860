/*
 * A Runnable that holds a CoursePathListAdapter, a TextView and an int. When run, it passes the
 * view and the int to the adapter's _lambda$adjustTextViewSize$0. The int is copied at creation.
 * The TextView is held by reference, so its state is read when run executes, not when the task is
 * made.
 */
package com.melrolix.classroom.std.view;

import android.widget.TextView;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdObjectiveTestHistoryActivity$CoursePathListAdapter$$Lambda$1 implements Runnable {
    private final OEdObjectiveTestHistoryActivity.CoursePathListAdapter arg$1;
    /**
     * This reference keeps the TextView reachable for as long as the Runnable itself is
     * referenced.
     */
    private final TextView arg$2;
    /**
     * This value is fixed when the task is made, so later changes in the caller do not reach run.
     */
    private final int arg$3;

    private OEdObjectiveTestHistoryActivity$CoursePathListAdapter$$Lambda$1(OEdObjectiveTestHistoryActivity.CoursePathListAdapter coursePathListAdapter, TextView textView, int i) {
        this.arg$1 = coursePathListAdapter;
        this.arg$2 = textView;
        this.arg$3 = i;
    }

    private static Runnable get$Lambda(OEdObjectiveTestHistoryActivity.CoursePathListAdapter coursePathListAdapter, TextView textView, int i) {
        return new OEdObjectiveTestHistoryActivity$CoursePathListAdapter$$Lambda$1(coursePathListAdapter, textView, i);
    }

    public static Runnable lambdaFactory$(OEdObjectiveTestHistoryActivity.CoursePathListAdapter coursePathListAdapter, TextView textView, int i) {
        return new OEdObjectiveTestHistoryActivity$CoursePathListAdapter$$Lambda$1(coursePathListAdapter, textView, i);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        this.arg$1._lambda$adjustTextViewSize$0(this.arg$2, this.arg$3);
    }
}
