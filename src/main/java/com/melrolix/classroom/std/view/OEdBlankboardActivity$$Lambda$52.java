/*
 * Holds two Strings and, as an RxJava Func1, returns the static
 * OEdBlankboardActivity._lambda$null$45 applied to both Strings and each incoming Bitmap.
 */
package com.melrolix.classroom.std.view;

import android.graphics.Bitmap;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final /* synthetic */ class OEdBlankboardActivity$$Lambda$52 implements Func1 {
    private final String arg$1;
    private final String arg$2;

    private OEdBlankboardActivity$$Lambda$52(String str, String str2) {
        this.arg$1 = str;
        this.arg$2 = str2;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The Strings go in construction order, first then second, ahead of the Bitmap; swapping
        // the factory arguments would swap them in the target call.
        return OEdBlankboardActivity._lambda$null$45(this.arg$1, this.arg$2, (Bitmap) obj);
    }

    private static Func1 get$Lambda(String str, String str2) {
        return new OEdBlankboardActivity$$Lambda$52(str, str2);
    }

    public static Func1 lambdaFactory$(String str, String str2) {
        return new OEdBlankboardActivity$$Lambda$52(str, str2);
    }
}
