/*
 * Event bus shared through one static instance: post wraps a type and a message into a pair, and
 * observe returns only the messages that match a type and a class, cast to that class.
 */
package com.jaltalor.platform.sdk.event;

import android.util.Pair;

import com.jaltalor.rxcore.Observable;

import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 平台内的事件总线：按事件类型（int）发布与订阅消息
 */
public class EventTracker {

    private static final EventTracker INSTANCE = new EventTracker();
    /**
     * SerializedSubject serializes onNext calls made from several threads; PublishSubject gives
     * subscribers only the events posted after they subscribe.
     */
    private final Subject<Pair<Integer, Object>, Pair<Integer, Object>> bus = new SerializedSubject<>(PublishSubject.<Pair<Integer, Object>>create());

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void post(int type, Object message) {
        bus.onNext(new Pair<>(type, message));
    }

    /**
     * 订阅 type 类型中属于 messageClass 的消息
     */
    public <T> Observable<T> observe(final int type, final Class<T> messageClass) {
        // A null message never passes the filter, because isInstance(null) is false.
        return new Observable<>(bus
                .filter(event -> event.first == type && messageClass.isInstance(event.second))
                .map(event -> messageClass.cast(event.second)));
    }
}
