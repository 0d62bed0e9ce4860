/*
 * Provides a single shared Comparator over BoardContentInteractsMDTO that delegates to the static
 * _lambda$getSortedBoardSessionInteracts$54.
 */
package com.melrolix.classroom.std.view.sbjtest;

import com.melrolix.model.BoardContentInteractsMDTO;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.Comparator;

final class OEdSbjTestActivity$$Lambda$42 implements Comparator {
    private static final OEdSbjTestActivity$$Lambda$42 instance = new OEdSbjTestActivity$$Lambda$42();

    private OEdSbjTestActivity$$Lambda$42() {
    }

    public static Comparator lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public int compare(Object obj, Object obj2) {
        // Both arguments are cast, so comparing any other type throws ClassCastException, and the
        // ordering is whatever the static method returns.
        return OEdSbjTestActivity._lambda$getSortedBoardSessionInteracts$54((BoardContentInteractsMDTO) obj, (BoardContentInteractsMDTO) obj2);
    }
}
