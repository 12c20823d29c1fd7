package app.core.cache.message.registry;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's managers: one instance per class, made through its public no-argument constructor.
 */
public class BaseManager {
    private static final Map<Class<?>, BaseManager> instances = new HashMap<>();

    public static synchronized BaseManager getInstance(Class<? extends BaseManager> cls) {
        BaseManager instance = instances.get(cls);
        if (instance == null) {
            try {
                instance = cls.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            instances.put(cls, instance);
        }
        return instance;
    }
}
