/*
 * Runs JniInvokeTask objects one at a time on a single worker thread, then pairs the request id
 * each task returns with a later onResult call and delivers the outcome to the task's callback on
 * the handler's looper. After a task runs, afterExecute records it in pendingResults under its
 * positive id. In serial mode the worker then blocks on the condition until onResult signals or
 * timeoutMillis passes. In parallel mode a delayed handler message with what -3 forces a timeout
 * result instead. Result codes are -1 when running the task threw, -5 for a non-positive id, -3 on
 * timeout, and -4 when data does not fit the callback's type.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.SparseArray;

import com.quavador.dev.qplay2.Callback;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Core and maximum pool size are both 1, so tasks run in submission order, and in serial mode the
 * next task cannot start until the previous one has its result or times out.
 */
public final class BlockRunExecutor extends ThreadPoolExecutor {

    private static final long keepAliveTime = 30;

    private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;

    /**
     * Holds up to 5000 waiting tasks; beyond that super.execute rejects and enqueue drops the
     * task. Being static, it is shared by every instance, so reset on any instance clears it for
     * all.
     */
    private static final ArrayBlockingQueue<Runnable> workQueue =
            new ArrayBlockingQueue<Runnable>(5000);

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "BlockRunExecutor");
        }
    };

    /**
     * Lock and condition pair the worker waiting in awaitCurrent with notifyWaiters.
     */
    private ReentrantLock lock = new ReentrantLock();

    private Condition condition = lock.newCondition();

    private Handler handler = null;

    /**
     * In serial mode, holds the task still waiting for its result. Both completeSerial and the
     * post-wait check use getAndSet(null), so only one of them claims the task and dispatches its
     * callback.
     */
    private final AtomicReference<JniInvokeTask> currentAction;

    /**
     * Maps request id to task; guarded by its own monitor because the worker thread writes it
     * while onResult callers, including timeouts on the handler's looper, read and delete.
     */
    private final SparseArray<JniInvokeTask> pendingResults
            = new SparseArray<JniInvokeTask>();

    private boolean serialMode;

    /**
     * Bounds the serial wait and delays the parallel timeout message.
     */
    private int timeoutMillis;

    public BlockRunExecutor(boolean isSerial, int serializeTimeout, Looper handlerLooper) {
        super(1, 1, keepAliveTime, keepAliveUnit, workQueue, threadFactory);
        serialMode = isSerial;
        currentAction = new AtomicReference<JniInvokeTask>();
        timeoutMillis = serializeTimeout;
        // Callbacks and timeout messages all run on handlerLooper.
        handler = new ResultHandler(this, handlerLooper);
    }

    /**
     * In serial mode the waiting worker wakes, still finds currentAction set, and so delivers -3
     * to that task.
     */
    public void reset() {
        workQueue.clear();
        synchronized (pendingResults) {
            pendingResults.clear();
        }
        notifyWaiters();
    }

    @Override
    public void execute(Runnable command) {
        // Plain runnables are refused because afterExecute casts every runnable to JniInvokeTask.
        throw new RuntimeException("Not support execute runnable");
    }

    public void enqueue(JniInvokeTask action) {
        try {
            // Calls the superclass directly, bypassing the throwing override; a rejected task gets
            // no callback.
            super.execute(action);
        } catch (RejectedExecutionException ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    protected void afterExecute(Runnable runnable, Throwable throwable) {
        super.afterExecute(runnable, throwable);
        JniInvokeTask action = (JniInvokeTask) runnable;
        // Cleared first so a failed or id-less task leaves nothing pending.
        currentAction.set(null);

        if (throwable == null) {
            // The id is what the JNI method returned; 0 means it returned no Integer.
            int id = action.getResult();
            if (id > 0) {
                if (serialMode) {
                    // Set before the id becomes visible in pendingResults, so completeSerial
                    // always finds the task to claim.
                    currentAction.set(action);
                }
                synchronized (pendingResults) {
                    pendingResults.put(id, action);
                }
                Log.d("BlockRunExecutor", "Execute mode is serial: " + serialMode);
                if (serialMode) {
                    // Blocks the only worker thread, holding back queued tasks.
                    awaitCurrent();
                    // check if wait timeout
                    JniInvokeTask current = currentAction.getAndSet(null);
                    if (current != null) { // wait timeout
                        synchronized (pendingResults) {
                            // Removing the id makes a later onResult for it find no task.
                            pendingResults.delete(id);
                        }
                        dispatchCallback(current, -3, null);
                    }
                } else {
                    // Message carries the id in arg1; for example with timeoutMillis 3000 it fires
                    // three seconds later. If the real result came first, the id is already gone
                    // and the timeout only logs.
                    handler.sendMessageDelayed(Message.obtain(handler, -3, id, 0), timeoutMillis);
                }
                Log.d("BlockRunExecutor", "Finish current action");
            } else {
                dispatchCallback(action, -5, null);
            }
        } else {
            dispatchCallback(action, -1, null);
        }
    }

    /**
     * Removal under the monitor means a second call for the same id sees null.
     */
    public void onResult(int id, int code, Object data) {
        JniInvokeTask action;
        synchronized (pendingResults) {
            action = pendingResults.get(id);
            if (action != null) {
                pendingResults.delete(id);
            }
        }

        if (serialMode) {
            completeSerial(action, code, data);
            // Wakes the worker after currentAction is cleared, so the worker's check finds null
            // and reports no timeout.
            notifyWaiters();
        } else {
            completeParallel(action, code, data);
        }
    }

    /**
     * 同步执行模式
     *
     * @param action 请求动作
     * @param code   结果码
     * @param data   响应数据
     */
    private void completeSerial(JniInvokeTask action, int code, Object data) {
        // The callback goes to the claimed current task; the id lookup only feeds the mismatch
        // log.
        JniInvokeTask currentTask = currentAction.getAndSet(null);
        if (currentTask == null) {
            Log.e("BlockRunExecutor", "Serial mode current action is null, maybe timeout");
            return;
        }

        if (action != null && action != currentTask) {
            Log.e("BlockRunExecutor", "Request id error");
        }
        dispatchCallback(currentTask, code, data);
    }

    /**
     * 异步执行模式
     *
     * @param action 请求动作
     * @param code   结果码
     * @param data   响应数据
     */
    private void completeParallel(JniInvokeTask action, int code, Object data) {
        // Null when the id was already consumed by an earlier result or timeout.
        if (action == null) {
            Log.e("BlockRunExecutor", "Request id error, maybe timeout");
            return;
        }
        dispatchCallback(action, code, data);
    }

    /**
     * Builds the delivery runnable and posts it, so type checks and callbacks run on the handler's
     * looper. Null data is passed on unchecked. For a declared type List<String>[], an ArrayList[]
     * passes, while a String[] yields -4 and the original code is dropped.
     */
    private void dispatchCallback(@NonNull final JniInvokeTask action, final int code, final Object data) {
        final Callback callback = action.getCallback();
        final Type type = action.getType();

        if (callback == null) {
            Log.e("BlockRunExecutor", "Request ignore callback");
            return;
        }

        Runnable callbackRunnable;
        if (data == null) {
            callbackRunnable = new Runnable() {
                @Override
                public void run() {
                    callback.onResult(code, null);
                }
            };
        } else {
            if (type instanceof GenericArrayType) { // GenericArrayType 数组类型
                callbackRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Type componentType = ((GenericArrayType) type).getGenericComponentType();
                        Class cls = data.getClass();
                        boolean match = cls.isArray() && rawClass(componentType).isAssignableFrom(cls.getComponentType());
                        if (match) {
                            callback.onResult(code, data);
                        } else {
                            Log.e("BlockRunExecutor", "Request component data type: " + componentType.toString()
                                    + ", but got: " + data.getClass().getCanonicalName());
                            callback.onResult(-4, null);
                        }
                    }
                };
            } else if (type instanceof Class<?>) {
                callbackRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // For example with type Integer, data "x" is logged and replaced by -4.
                        if (((Class<?>) type).isInstance(data)) {
                            callback.onResult(code, ((Class<?>) type).cast(data));
                        } else {
                            Log.e("BlockRunExecutor", "Request data type: " + ((Class<?>) type).getCanonicalName()
                                    + ", but got: " + data.getClass().getCanonicalName());
                            callback.onResult(-4, null);
                        }
                    }
                };
            } else {
                // Parameterized and other types are passed through without a check.
                callbackRunnable = new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(code, data);
                    }
                };
            }
        }
        handler.post(callbackRunnable);
    }

    /**
     * Erases a Type to a Class: parameterized types go to their raw type, generic arrays to the
     * array class of their erased component, type variables to their first bound, anything else to
     * Object. For example List<String>[] becomes List[].class.
     */
    private static Class<?> rawClass(Type type) {
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            return rawClass(((ParameterizedType) type).getRawType());
        } else if (type instanceof GenericArrayType) {
            return Array.newInstance(rawClass(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        } else if (type instanceof TypeVariable<?>) {
            Type[] bounds = ((TypeVariable<?>) type).getBounds();
            return bounds.length > 0 ? rawClass(bounds[0]) : Object.class;
        }
        return Object.class;
    }

    private void notifyWaiters() {
        lock.lock();
        try {
            condition.signalAll();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Checking and waiting under the same lock that notifyWaiters takes means a signal sent after
     * the check cannot be missed. A single timed await runs; the caller re-checks currentAction,
     * and an interrupt is treated like a timeout.
     */
    private void awaitCurrent() {
        lock.lock();
        try {
            if (currentAction.get() != null) {
                condition.await(timeoutMillis, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            Log.e("BlockRunExecutor", "block is interrupted", e);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Only what -3, the timeout, is handled.
     */
    private void onTimeoutMessage(Message msg) {
        switch (msg.what) {
            case -3:
                handleRequestTimeout(msg.arg1);
                break;
        }
    }

    private void handleRequestTimeout(int id) {
        // A timeout goes through onResult so removal and delivery follow the same path as a real
        // result.
        onResult(id, -3, null);
    }

    /**
     * A weak reference lets pending delayed messages not keep the executor reachable; messages
     * arriving after collection are ignored.
     */
    static class ResultHandler extends Handler {
        private WeakReference<BlockRunExecutor> owner;

        public ResultHandler(BlockRunExecutor executor, Looper looper) {
            super(looper);
            owner = new WeakReference<BlockRunExecutor>(executor);
        }

        @Override
        public void handleMessage(Message msg) {
            final BlockRunExecutor executor = owner.get();
            if (executor != null) {
                executor.onTimeoutMessage(msg);
            }
        }
    }

}
