/*
 * RxJava Observable.OnSubscribe that captures a fragment and a path string. When an Observable
 * created from it is subscribed, call hands the stored path and the new Subscriber to the
 * fragment's _lambda$asyncLoadBitmap$2. lambdaFactory$ creates a new instance per call.
 */
package com.melrolix.blankboard.fragment;

import rx.Observable;
import rx.Subscriber;

final class AsyncLoadBitmapSubscriber implements Observable.OnSubscribe {
    private final BlankBoardFragment fragment;
    private final String path;

    private AsyncLoadBitmapSubscriber(BlankBoardFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    private static Observable.OnSubscribe get$Lambda(BlankBoardFragment fragment, String path) {
        return new AsyncLoadBitmapSubscriber(fragment, path);
    }

    public static Observable.OnSubscribe lambdaFactory$(BlankBoardFragment fragment, String path) {
        return new AsyncLoadBitmapSubscriber(fragment, path);
    }

    @Override
    public void call(Object obj) {
        // The same path is passed again for every subscription, since it is fixed when the
        // instance is built.
        this.fragment._lambda$asyncLoadBitmap$2(this.path, (Subscriber)obj);
    }
}
