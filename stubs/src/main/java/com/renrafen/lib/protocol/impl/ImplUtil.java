// Stand-in for the unserved com.renrafen.lib protocol library: one instance per API class, made from the class named "<API>Impl" next to it.
package com.renrafen.lib.protocol.impl;

import java.lang.reflect.Constructor;
import java.util.concurrent.ConcurrentHashMap;

public final class ImplUtil {
    private static final ConcurrentHashMap<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    private ImplUtil() {
    }

    /** Never null: a missing or failing implementation throws. */
    public static <T> T getInstance(Class<T> api) {
        Object instance = INSTANCES.get(api);
        if (instance == null) {
            synchronized (INSTANCES) {
                instance = INSTANCES.get(api);
                if (instance == null) {
                    try {
                        Constructor<?> ctor = Class.forName(api.getName() + "Impl").getDeclaredConstructor();
                        ctor.setAccessible(true);
                        instance = ctor.newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("No implementation for " + api.getName(), e);
                    }
                    INSTANCES.put(api, instance);
                }
            }
        }
        return api.cast(instance);
    }
}
