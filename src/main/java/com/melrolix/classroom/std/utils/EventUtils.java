/*
 * Builds RxJava streams for views and periodic batched refreshes. Click streams are throttled, and
 * streams can be bound to a view's lifetime on the main thread. createRefreshBus collects keyed
 * requests from a bus into batches. It runs the batches one at a time through a caller-supplied
 * handler and re-queues a batch when the handler fails. createRefreshBusInterval adds a timer that
 * posts a fresh request every interval and stops it with the result stream.
 */
package com.melrolix.classroom.std.utils;

import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.github.underscore.Block;
import com.github.underscore.Function;
import com.github.underscore.Function1;
import com.github.underscore.Optional;
import com.github.underscore.Tuple;
import com.jakewharton.rxbinding.view.RxView;
import com.melrolix.classroom.std.interfaces.IKey;
import com.melrolix.commons.utils.RxBus;
import com.melrolix.model.BatchAwareData;
import com.trello.rxlifecycle.RxLifecycle;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;
import rx.subjects.ReplaySubject;
import rx.subjects.Subject;

public class EventUtils {
    private final static String TAG = "EventUtils";
    /**
     * Throttle window in milliseconds used by the one-argument clicksThrottle.
     */
    public final static long defaultClickThrottle = 200;

    public static Observable<Void> clicksThrottle(View view) {
        return clicksThrottle(view, defaultClickThrottle);
    }

    /**
     * throttleFirst passes the first click and drops any others until duration has passed. With
     * 200 ms, clicks at 0, 150 and 250 ms give events at 0 and 250.
     */
    public static Observable<Void> clicksThrottle(View view, long duration) {
        return RxView.clicks(view).throttleFirst(duration, TimeUnit.MILLISECONDS);
    }

    /**
     * The subject starts with the wrapped value, so every subscriber gets it right away.
     */
    public static <T> BehaviorSubject<BatchAwareData<T>> createBatchAwareSubject(T data, boolean batch) {
        return BehaviorSubject.create(BatchAwareData.create(data, batch));
    }

    public static <T> void updateBehavior(BehaviorSubject<T> subject, T v) {
        // A null subject is ignored, so callers need no null check before pushing a value.
        if (subject != null) subject.onNext(v);
    }

    public static <T> Observable.Transformer<T, T> applyBindView(@NonNull final View v) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> obs) {
                // Both subscription and delivery run on the main thread. The stream ends when
                // RxLifecycle sees the view detach.
                return obs.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycle.<T>bindView(v));
            }
        };
    }

    /**
     * Returns the bus that callers post requests to, paired with the stream of handler results.
     * Batching only runs while that stream is subscribed.
     */
    public static <TRequest extends IKey, TResult> Tuple<RxBus<TRequest>, Observable<Optional<TResult>>> createRefreshBus(int refreshInterval,
                                                                                                                         final Function1<List<? extends TRequest>, Observable<Optional<TResult>>> handleRefresh) {
        final RxBus<TRequest> refreshRequests = new RxBus<>();
        // Each finished batch adds one signal here, and each batch boundary uses one.
        final Subject<Boolean, Boolean> doneBus = ReplaySubject.create();
        // Seeds one signal so the first timer tick can close a window without a batch having
        // finished.
        doneBus.onNext(true);
        // First tick after 100 ms, then one every refreshInterval ms. Ticks the zip cannot take
        // yet are dropped, not queued.
        Observable<Long> timerRefresh = Observable.interval(100, refreshInterval, TimeUnit.MILLISECONDS).onBackpressureDrop();
        // Done signals are buffered, so none are lost while the zip waits for a tick.
        Observable<Boolean> obDone = doneBus.asObservable().onBackpressureBuffer();

        // a new batch boundary only opens once the timer ticked and the previous batch has finished
        Observable<Long> boundary = Observable.zip(timerRefresh, obDone, new Func2<Long, Boolean, Long>() {
            @Override
            public Long call(Long l, Boolean r) {
                return l;
            }
        });

        // Requests between two boundaries form one window. For example, keys A, B, A in a window
        // give the list [A, B].
        Observable<Optional<TResult>> ob = refreshRequests.toObserverable()
                .window(boundary)
                .flatMap(new Func1<Observable<TRequest>, Observable<List<TRequest>>>() {
                    @Override
                    public Observable<List<TRequest>> call(Observable<TRequest> ob) {
                        // Keeps only the first request for each key in the window. toList emits
                        // when the window closes, even if the window is empty.
                        return ob.distinct(new Func1<TRequest, Object>() {
                            @Override
                            public Object call(TRequest request) {
                                return request.key();
                            }
                        }).toList();
                    }
                })
                .concatMap(new Func1<List<TRequest>, Observable<Optional<TResult>>>() {
                    @Override
                    public Observable<Optional<TResult>> call(final List<TRequest> requests) {
                        // concatMap starts the next batch only after the previous handler stream
                        // ends. The done signal follows that end on success and on failure, so the
                        // next boundary can open.
                        return handleRefresh.apply(requests).doAfterTerminate(new Action0() {
                            @Override
                            public void call() {
                                doneBus.onNext(true);
                            }
                        }).onErrorReturn(new Func1<Throwable, Optional<TResult>>() {
                            @Override
                            public Optional<TResult> call(Throwable ex) {
                                // A failed batch is posted again and lands in a later window. The
                                // error is swallowed, so the result stream keeps running.
                                Log.e(TAG, "failed to handle refresh requests, will add back to queue", ex);
                                if (refreshRequests != null) {
                                    CollectionUtils.forEach(requests, new Block<TRequest>() {
                                        @Override
                                        public void apply(TRequest x) {
                                            refreshRequests.send(x);
                                        }
                                    });
                                }
                                // One absent result stands for the failed batch.
                                return Optional.absent();
                            }
                        });
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        // Completing the done subject completes the zip, so no further boundaries
                        // open once the result stream ends.
                        doneBus.onCompleted();
                    }
                });
        return Tuple.<RxBus<TRequest>, Observable<Optional<TResult>>>create(refreshRequests, ob);
    }

    /**
     * Returns only the result stream. Callers cannot post to the bus, so requests come from
     * createRequest, one each refreshInterval ms.
     */
    public static <TRequest extends IKey, TResult> Observable<Optional<TResult>> createRefreshBusInterval(int refreshInterval,
                                                                                                         final Function<? extends TRequest> createRequest,
                                                                                                         Function1<List<? extends TRequest>, Observable<Optional<TResult>>> handleRefresh) {
        final Tuple<RxBus<TRequest>, Observable<Optional<TResult>>> bus = createRefreshBus(refreshInterval, handleRefresh);
        // The timer is subscribed right away, not when the result stream is subscribed.
        // Unsubscribing it completes the request bus.
        final Subscription sub = Observable.interval(refreshInterval, TimeUnit.MILLISECONDS).doOnUnsubscribe(new Action0() {
            @Override
            public void call() {
                bus.fst().onCompleted();
            }
        }).subscribe(
                new Action1<Long>() {
                    @Override
                    public void call(Long v) {
                        // A new request is built on every tick. Duplicate keys inside one batch
                        // window are merged downstream.
                        bus.fst().send(createRequest.apply());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {

                    }
                });
        // Stops the request timer once the result stream completes, fails or is unsubscribed.
        return bus.snd().doOnTerminate(new Action0() {
            @Override
            public void call() {
                sub.unsubscribe();
            }
        }).doOnUnsubscribe(new Action0() {
            @Override
            public void call() {
                sub.unsubscribe();
            }
        });
    }
}
