/*
 * Holds a String and, as an RxJava Func1, returns the static
 * OEdBlankboardActivity._lambda$onBoardSessionEndObs$62 applied to that String and each incoming
 * BoardContentDTO.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.model.BoardContentDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final /* synthetic */ class OEdBlankboardActivity$$Lambda$43 implements Func1 {
    private final String arg$1;

    private OEdBlankboardActivity$$Lambda$43(String str) {
        this.arg$1 = str;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // No activity is held, so this wrapper keeps only the String alive.
        return OEdBlankboardActivity._lambda$onBoardSessionEndObs$62(this.arg$1, (BoardContentDTO) obj);
    }

    private static Func1 get$Lambda(String str) {
        return new OEdBlankboardActivity$$Lambda$43(str);
    }

    public static Func1 lambdaFactory$(String str) {
        return new OEdBlankboardActivity$$Lambda$43(str);
    }
}
