/*
 * Calls a method of the JNI class by name with the request's arguments, looked up in a table built
 * once from that class's public methods. An Integer return value is stored as the result that the
 * executor reads after run. Any other return value leaves it at 0. A missing method or a failed
 * invoke throws InvokeResult with -1. The constructor also resolves the callback's generic type
 * argument for later type checks.
 */
package unnamed;

import android.util.Log;

import com.quavador.dev.qplay2.Callback;
import com.quavador.dev.qplay2.queue.InvokeResult;
import com.quavador.dev.qplay2.queue.Request;
import com.tencent.qplayauto.device.QPlayAutoJNI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class JniInvokeTask implements Runnable {

    private static final Class jniClass = QPlayAutoJNI.class;

    /**
     * Keyed by name only, so overloads share one entry, the last one listed by getMethods.
     */
    private static final Map<String, Method> methodTable
            = new ConcurrentHashMap<String, Method>();

    static {
        loadMethodTable();
    }

    private String methodName;

    private Object[] args;

    private Callback callback;

    private Type callbackType;

    private AtomicInteger result = new AtomicInteger(0);  // default is 0

    public JniInvokeTask(Request request) {
        this.methodName = request.getMethod();
        this.args = request.getArgs();
        this.callback = request.callback;
        this.callbackType = resolveCallbackType();
    }

    @SuppressWarnings("unchecked")
    private Type resolveCallbackType() {
        // Takes the first generic interface of the callback's class and its first type argument;
        // for example a class implementing Callback<String> gives String.class. The callback must
        // be non-null and its first interface parameterized, or this throws.
        Type[] genericTypes = callback.getClass().getGenericInterfaces();
        ParameterizedType type = (ParameterizedType) genericTypes[0];
        return type.getActualTypeArguments()[0];
    }

    public Callback getCallback() {
        return callback;
    }

    public Type getType() {
        return callbackType;
    }

    public String getMethodName() {
        return methodName;
    }

    public int getResult() {
        return result.get();
    }

    @Override
    public void run() {
        Method method = methodTable.get(methodName);
        Log.d("RunAction", "search " + methodName + " in methods map result: " + (method != null));
        if (method == null) {
            throw new InvokeResult(-1);
        }

        try {
            Log.d("RunAction", "Method " + methodName + ", args: " + Arrays.toString(args));
            // The Class object is passed as receiver, which invoke ignores only for static
            // methods.
            Object ret = method.invoke(jniClass, args);
            Log.d("RunAction", "Method " + methodName + " invoke return: " + ret);
            // Null or non-Integer returns keep the result at 0, which the executor reports as -5.
            if (ret instanceof Integer) {
                result.set((int) ret);
            }
        } catch (IllegalAccessException | InvocationTargetException | IllegalArgumentException e) {
            Log.e("RunAction", "Invoke method failure", e);
            throw new InvokeResult(-1, e);
        }
    }

    private static void loadMethodTable() {
        Method[] methods = jniClass.getMethods();
        if (methods.length > 0) {
            for (Method method : methods) {
                methodTable.put(method.getName(), method);
            }
        }

        Log.d("RunAction", "load qplay auto jni method: "
                + Arrays.toString(methodTable.keySet().toArray()));
    }

}
