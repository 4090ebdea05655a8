/*
 * Wraps an RxJava 1 Observable and adds a main-thread Scheduler built on a Handler for the main
 * Looper. create runs the given function lazily on each subscription and turns a thrown exception
 * into onError. subscribeOnMainUI does the work on the io scheduler and delivers results on the
 * main thread.
 */
package com.jaltalor.rxcore;

import android.os.Handler;
import android.os.Looper;

import com.jaltalor.rxcore.functions.Action1;
import com.jaltalor.rxcore.functions.Func1;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * 对 RxJava 1 Observable 的简单封装：请求在 io 线程执行，结果回到主线程。
 */
public class Observable<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Every task goes through Handler.post, so even work scheduled from the main thread runs on a
     * later turn of the message loop.
     */
    private static final Scheduler MAIN_SCHEDULER = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            MAIN.post(command);
        }
    });

    private final rx.Observable<T> source;

    public Observable(rx.Observable<T> source) {
        this.source = source;
    }

    public static <T> Observable<T> create(final Func1<Void, T> func) {
        return new Observable<>(rx.Observable.fromCallable(() -> func.call(null)));
    }

    public static Observable<Long> interval(long initialDelay, long period, TimeUnit unit) {
        return new Observable<>(rx.Observable.interval(initialDelay, period, unit, MAIN_SCHEDULER));
    }

    public rx.Observable<T> toRx() {
        return source;
    }

    public <R> Observable<R> flatMap(final Func1<? super T, ? extends Observable<? extends R>> func) {
        return new Observable<R>(source.flatMap(t -> func.call(t).toRx()));
    }

    /** 延迟 millis 毫秒 */
    public Observable<T> delay(long millis) {
        return new Observable<>(source.delay(millis, TimeUnit.MILLISECONDS));
    }

    public Subscription subscribe(Action1<? super T> onNext) {
        // No schedulers are applied, so the work runs on the subscribing thread; errors reach an
        // empty handler and produce no callback.
        return Subscription.of(source.subscribe(onNext, e -> { }));
    }

    public Subscription subscribeOnMainUI(rx.Observer<? super T> observer) {
        return Subscription.of(source.subscribeOn(Schedulers.io()).observeOn(MAIN_SCHEDULER).subscribe(observer));
    }
}
