/*
 * RxJava Action1 bound to one BlankBoardFragment that forwards each value it is called with, cast
 * to Bitmap, to the fragment's _lambda$onActivityResult$0; lambdaFactory$ builds a new instance on
 * each call.
 */
package com.melrolix.blankboard.fragment;

import android.graphics.Bitmap;

import rx.functions.Action1;

final class ActivityResultAction1 implements Action1 {
    private final BlankBoardFragment fragment;

    private ActivityResultAction1(BlankBoardFragment fragment) {
        this.fragment = fragment;
    }

    private static Action1 get$Lambda(BlankBoardFragment fragment) {
        return new ActivityResultAction1(fragment);
    }

    public static Action1 lambdaFactory$(BlankBoardFragment fragment) {
        return new ActivityResultAction1(fragment);
    }

    @Override
    public void call(Object obj) {
        // A value that is not a Bitmap makes the cast throw ClassCastException.
        this.fragment._lambda$onActivityResult$0((Bitmap)obj);
    }
}
