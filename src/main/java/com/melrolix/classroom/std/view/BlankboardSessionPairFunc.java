/*
 * Joins a session details DTO and a raw List into an Android Pair, so two streams can be combined
 * as one RxJava Func2 result.
 */
package com.melrolix.classroom.std.view;

import android.util.Pair;

import com.melrolix.model.BoardSessionDetailsForStudentDTO;

import java.util.List;

import rx.functions.Func2;

final class BlankboardSessionPairFunc
        implements Func2<BoardSessionDetailsForStudentDTO, List, Pair<BoardSessionDetailsForStudentDTO, List>> {
    /**
     * One instance is shared and create always returns it, because call keeps no state and builds
     * a new Pair on each invocation.
     */
    private static final BlankboardSessionPairFunc instance = new BlankboardSessionPairFunc();
    private BlankboardSessionPairFunc(){}
    public static Func2<BoardSessionDetailsForStudentDTO, List, Pair<BoardSessionDetailsForStudentDTO, List>> create() {
        return instance;
    }

    @Override
    public Pair<BoardSessionDetailsForStudentDTO, List> call(BoardSessionDetailsForStudentDTO session, List students) {
        return new Pair<>(session, students);
    }

}
