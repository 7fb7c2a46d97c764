// Stand-in for FML 1.7.10: an event bus calling @SubscribeEvent methods of registered objects by event type.
package cpw.mods.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EventBus {
    private static final class Listener {
        final Object owner;
        final Method method;
        final Class<?> type;
        final EventPriority priority;
        final boolean receiveCanceled;

        Listener(Object owner, Method method, SubscribeEvent sub) {
            this.owner = owner;
            this.method = method;
            this.type = method.getParameterTypes()[0];
            this.priority = sub.priority();
            this.receiveCanceled = sub.receiveCanceled();
        }
    }

    private volatile List<Listener> listeners = new ArrayList<Listener>();
    private final List<Object> registered = new ArrayList<Object>();

    private synchronized boolean track(Object target) {
        for (Object o : registered)
            if (o == target)
                return false;
        return registered.add(target);
    }

    public void register(Object target) {
        if (!track(target))
            return;
        List<Listener> added = new ArrayList<Listener>();
        List<String> seen = new ArrayList<String>();
        // FML's bus rejects a @SubscribeEvent method without exactly one Event parameter by
        // throwing IllegalArgumentException, where this stub silently skips it. This stub also
        // scans every declared method of the class chain, private ones included, while FML only
        // takes public methods, and finds the annotation on any superclass or interface
        // declaration.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
                String key = m.getName() + Arrays.toString(m.getParameterTypes());
                if (sub == null || seen.contains(key) || m.getParameterTypes().length != 1
                        || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                    continue;
                seen.add(key);
                m.setAccessible(true);
                added.add(new Listener(target, m, sub));
            }
        }
        synchronized (this) {
            List<Listener> all = new ArrayList<Listener>(listeners);
            for (Listener l : added) {
                int i = 0;
                while (i < all.size() && all.get(i).priority.ordinal() <= l.priority.ordinal())
                    i++;
                all.add(i, l);
            }
            listeners = all;
        }
    }

    public boolean post(Event event) {
        for (Listener l : listeners) {
            if (!l.type.isInstance(event) || (event.isCanceled() && !l.receiveCanceled))
                continue;
            try {
                l.method.invoke(l.owner, event);
            } catch (InvocationTargetException e) {
                Throwable t = e.getCause();
                if (t instanceof RuntimeException)
                    throw (RuntimeException) t;
                if (t instanceof Error)
                    throw (Error) t;
                throw new RuntimeException(t);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return event.isCancelable() && event.isCanceled();
    }

    public synchronized List<Object> getRegistered() {
        return new ArrayList<Object>(registered);
    }
}
