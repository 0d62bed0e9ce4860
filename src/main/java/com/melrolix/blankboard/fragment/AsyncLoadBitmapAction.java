/*
 * RxJava Action0 bound to one BlankBoardFragment; each call runs the fragment's
 * _lambda$asyncLoadBitmap$3 with no arguments, and lambdaFactory$ returns a fresh instance bound
 * to the given fragment.
 */
package com.melrolix.blankboard.fragment;

import rx.functions.Action0;

final class AsyncLoadBitmapAction implements Action0 {
    private final BlankBoardFragment fragment;

    private AsyncLoadBitmapAction(BlankBoardFragment fragment) {
        this.fragment = fragment;
    }

    private static Action0 get$Lambda(BlankBoardFragment fragment) {
        return new AsyncLoadBitmapAction(fragment);
    }

    public static Action0 lambdaFactory$(BlankBoardFragment fragment) {
        return new AsyncLoadBitmapAction(fragment);
    }

    @Override
    public void call() {
        this.fragment._lambda$asyncLoadBitmap$3();
    }
}
