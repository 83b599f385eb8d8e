/*
 * Stand-in for the IM SDK's own event bus (io.rong.eventbus, separate from greenrobot's): a subscriber's public
 * one-argument methods whose names start with "onEvent" get every posted event of their parameter's type, at once
 * and on the posting thread.
 */
package io.rong.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class EventBus {
    private static final EventBus defaultBus = new EventBus();
    private final Map<Object, List<Method>> subscribers = new IdentityHashMap<>();

    public static EventBus getDefault() {
        return defaultBus;
    }

    public synchronized void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.getName().startsWith("onEvent") && method.getParameterTypes().length == 1) {
                methods.add(method);
            }
        }
        subscribers.put(subscriber, methods);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        Map<Object, List<Method>> copy;
        synchronized (this) {
            copy = new IdentityHashMap<>(subscribers);
        }
        for (Map.Entry<Object, List<Method>> entry : copy.entrySet()) {
            for (Method method : entry.getValue()) {
                if (!method.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    method.invoke(entry.getKey(), event);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                }
            }
        }
    }
}
