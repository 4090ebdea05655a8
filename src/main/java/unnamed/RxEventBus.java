/*
 * Process-wide event bus built on a serialized PublishSubject: any thread may post plain objects
 * or RxEvents, and subscribers get only what is posted after they subscribe. toObservableRxEvent
 * filters the stream down to RxEvent instances, and delayed sends re-enter the same subject from a
 * timer.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.TimeUnit;

public class RxEventBus {
    private static volatile RxEventBus instance;

    /**
     * toSerialized lets onNext be called from several threads at once while delivering events one
     * at a time.
     */
    private final Subject<Object> subject = PublishSubject.create()
            .toSerialized();

    private RxEventBus() {
    }

    public static RxEventBus getDefault() {
        if (instance == null) {
            synchronized (RxEventBus.class) {
                if (instance == null) {
                    instance = new RxEventBus();
                }
            }
        }
        return instance;
    }

    public void send(Object object) {
        subject.onNext(object);
    }

    public void sendEmptyRxEvent(int code){
        subject.onNext(new RxEvent(code));
    }
    public void sendRxEvent(int code, int arg){
        subject.onNext(new RxEvent(code, arg));
    }
    public void sendRxEvent(int code, boolean arg){
        subject.onNext(new RxEvent(code, arg));
    }
    /**
     * The two delayed sends use different units: this one counts seconds and sendRxEventDelay
     * counts milliseconds, so time 2 waits 2 s here and 2 ms there.
     */
    public void sendEmptyRxEventDelay(int code,long time){
        sendDelayed(new RxEvent(code), time, TimeUnit.SECONDS);
    }
    public void sendRxEventDelay(RxEvent rxEvent,long time){
        sendDelayed(rxEvent, time, TimeUnit.MILLISECONDS);
    }
    private void sendDelayed(Object event, long time, TimeUnit unit){
        // delay runs on RxJava's computation scheduler by default, so delayed events reach
        // subscribers on that thread rather than the sender's.
        Observable.just(event).delay(time, unit).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                subject.onNext(o);
            }
        });
    }
    public void sendRxEvent(int code, String text){
        subject.onNext(new RxEvent(code, text));
    }
    /**
     * A value whose static type is String picks the String overload above and lands in text, not
     * payload.
     */
    public void sendRxEvent(int code, Object payload){
        subject.onNext(new RxEvent(code, payload));
    }
    public void sendRxEvent(RxEvent rxEvent){
        subject.onNext(rxEvent);
    }

    public Observable<Object> toObservable() {
        return subject;
    }
    public Observable<RxEvent> toObservableRxEvent() {
        return subject.ofType(RxEvent.class);
    }

}
