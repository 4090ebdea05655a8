package com.jaltalor.rxcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.quavador.stubs.StandIns;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SimpleSubscriptionEnable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ObservableTest {

    @Test
    public void createFlatMapDelayDeliverOnTheMainThread() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        AtomicBoolean onMain = new AtomicBoolean();
        long start = System.currentTimeMillis();
        Observable.create(v -> 20)
                .delay(100)
                .flatMap(n -> Observable.create(v -> "n=" + (n + 1)))
                .subscribeOnMainUI(new CommonObserver<String>() {
                    public void onNext(String s) {
                        onMain.set(Looper.myLooper() == Looper.getMainLooper());
                        result.set(s);
                    }

                    public void onError(String errorMsg) { result.set("error " + errorMsg); }
                });

        StandIns.await(() -> result.get() != null);
        assertEquals("n=21", result.get());
        assertTrue(onMain.get());
        assertTrue(System.currentTimeMillis() - start >= 100);
    }

    @Test
    public void anErrorReachesCommonObserverAsItsMessage() throws Exception {
        AtomicReference<String> error = new AtomicReference<>();
        Observable.<String>create(v -> { throw new IllegalStateException("boom"); })
                .subscribeOnMainUI(new CommonObserver<String>() {
                    public void onNext(String s) { error.set("next"); }
                    public void onError(String errorMsg) { error.set(errorMsg); }
                });
        StandIns.await(() -> error.get() != null);
        assertEquals("boom", error.get());
    }

    @Test
    public void removedSubscriptionsDeliverNothing() throws Exception {
        AtomicBoolean delivered = new AtomicBoolean();
        SimpleSubscriptionEnable subscriptions = new SimpleSubscriptionEnable();
        subscriptions.addSubscription(Observable.create(v -> 1).delay(50).subscribeOnMainUI(new CommonObserver<Integer>() {
            public void onNext(Integer i) { delivered.set(true); }
            public void onError(String errorMsg) { delivered.set(true); }
        }));
        subscriptions.removeSubscription();
        for (int i = 0; i < 20; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertFalse(delivered.get());
    }
}
