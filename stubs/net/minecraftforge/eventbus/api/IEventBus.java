// Stand-in for Forge 1.20.1 (not the real loader): an event bus calling @SubscribeEvent methods,
// the static ones of a registered class or the instance ones of a registered object.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public interface IEventBus {
    void register(Object target);

    boolean post(Event event);

    static IEventBus create() { return new Bus(); }

    final class Bus implements IEventBus {
        private record Listener(Object target, Method method) {}

        private final List<Listener> listeners = new ArrayList<>();

        @Override
        public synchronized void register(Object target) {
            Class<?> type = target instanceof Class<?> c ? c : target.getClass();
            for (Method m : type.getMethods()) {
                if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != target instanceof Class) continue;
                m.setAccessible(true);
                listeners.add(new Listener(target instanceof Class ? null : target, m));
            }
        }

        @Override
        public boolean post(Event event) {
            List<Listener> current;
            synchronized (this) {
                current = List.copyOf(listeners);
            }
            // Listeners run in registration order, where Forge's bus runs them by priority first.
            for (Listener l : current) {
                if (!l.method.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    l.method.invoke(l.target, event);
                } catch (InvocationTargetException e) {
                    throw Bus.<RuntimeException>rethrow(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            // Always returns false, since nothing here can cancel an event, where Forge's post
            // returns whether the event was cancelled.
            return false;
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> T rethrow(Throwable t) throws T {
            throw (T) t;
        }
    }
}
