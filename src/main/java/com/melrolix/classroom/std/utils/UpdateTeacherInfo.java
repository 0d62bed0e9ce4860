/*
 * Captures a teacher id. As an RxJava Func1, it passes that id with each emitted MyInfo to
 * LoginUtils._lambda$updateTeacherInfo$34 and returns that method's result.
 */
package com.melrolix.classroom.std.utils;

import com.melrolix.model.MyInfo;

import rx.functions.Func1;

final class UpdateTeacherInfo implements Func1 {
    /**
     * A boxed Long, so a null id is stored and forwarded without error here.
     */
    private final Long teacherId;

    private UpdateTeacherInfo(Long teacherId) {
        this.teacherId = teacherId;
    }

    private static Func1 get$Lambda(Long teacherId) {
        return new UpdateTeacherInfo(teacherId);
    }

    public static Func1 lambdaFactory$(Long teacherId) {
        return new UpdateTeacherInfo(teacherId);
    }

    @Override public Object call(Object myInfo) {
        return LoginUtils._lambda$updateTeacherInfo$34(this.teacherId, (MyInfo) myInfo);
    }
}
