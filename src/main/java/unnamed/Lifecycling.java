/*
 * Turns any lifecycle observer object into a GenericLifecycleObserver. An object that already is
 * one is returned as it is. Otherwise the code looks up, by name, the constructor of a generated
 * adapter class for the object's class or its nearest superclass that has one, and falls back to
 * the reflective observer. The chosen constructor is cached per class so the name lookup runs once
 * per class.
 */
package unnamed;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.ReflectiveGenericLifecycleObserver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class Lifecycling {

    /**
     * Stays null if the lookup in the static block throws, since that exception is swallowed.
     */
    private static Constructor<? extends GenericLifecycleObserver> reflectiveConstructor;

    static {
        try {
            reflectiveConstructor = ReflectiveGenericLifecycleObserver.class.getDeclaredConstructor(Object.class);
        } catch (NoSuchMethodException e) {
            // ignored
        }
    }

    private static Map<Class, Constructor<? extends GenericLifecycleObserver>> classToAdapterCache = new HashMap<>();

    @NonNull
    static GenericLifecycleObserver getCallback(Object object) {
        if (object instanceof GenericLifecycleObserver) {
            return (GenericLifecycleObserver) object;
        }

        try {
            Class klass = object.getClass();
            // A cache hit skips the class-name lookup and just builds a new adapter around this
            // object.
            Constructor<? extends GenericLifecycleObserver> constructor = classToAdapterCache.get(klass);
            if (constructor != null) {
                return constructor.newInstance(object);
            }

            constructor = getGeneratedAdapterConstructor(klass);

            if (constructor != null) {
                if (!constructor.isAccessible()) {
                    constructor.setAccessible(true);
                }
            } else {
                constructor = reflectiveConstructor;
            }

            // Both outcomes are cached, so a class without a generated adapter goes straight to
            // the reflective constructor next time.
            classToAdapterCache.put(klass, constructor);

            return constructor.newInstance(object);
        } catch(IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    @Nullable
    private static Constructor<? extends GenericLifecycleObserver> getGeneratedAdapterConstructor(Class<?> klass) {
        final Package aPackage = klass.getPackage();
        final String packageName = aPackage != null ? aPackage.getName() : "";
        final String canonicalName = klass.getCanonicalName();

        // Anonymous and local classes have no canonical name, so they take the reflective
        // fallback.
        if (canonicalName == null) {
            return null;
        }

        // Strips the package: pkg.Outer.Inner gives Outer.Inner, then the adapter name
        // Outer_Inner_LifecycleAdapter, which is looked up as pkg.Outer_Inner_LifecycleAdapter.
        final String fullPackage = !packageName.isEmpty()
                ? canonicalName.substring(packageName.length() + 1) : canonicalName;
        final String adapterName = getAdapterName(fullPackage);

        try {
            final String qualifiedName = !packageName.isEmpty()
                    ? packageName + "." + adapterName : adapterName;
            @SuppressWarnings("unchecked") final Class<? extends GenericLifecycleObserver> aClass =
                    (Class<? extends GenericLifecycleObserver>) Class.forName(qualifiedName);
            // The adapter must declare a constructor taking exactly klass; an adapter found
            // without one is turned into a RuntimeException.
            return aClass.getDeclaredConstructor(klass);
        } catch (ClassNotFoundException e) {
            // no generated adapter, try the superclass
            final Class<?> superclass = klass.getSuperclass();
            // The recursion ends at Object, whose superclass is null, and then returns null.
            if (superclass != null) {
                return getGeneratedAdapterConstructor(superclass);
            }
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
        return null;
    }

    static String getAdapterName(String className) {
        return className.replace(".", "_") + "_LifecycleAdapter";
    }
}
