// Stand-in for the host (Forge): written from the mod's calls, see README.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import net.minecraftforge.fml.ModLoader;

/** Registering a type makes its capability and fills every static @CapabilityInject field for that type. */
public class CapabilityManager {
    public static final CapabilityManager INSTANCE = new CapabilityManager();
    private final Map<Class<?>, Capability<?>> capabilities = new HashMap<>();

    public <T> void register(Class<T> type) {
        if (capabilities.containsKey(type)) throw new IllegalStateException("Capability " + type.getName() + " is registered twice");
        Capability<T> capability = new Capability<>(type);
        capabilities.put(type, capability);
        for (Class<?> scanned : ModLoader.scannedClasses()) {
            for (Field field : scanned.getDeclaredFields()) {
                CapabilityInject inject = field.getAnnotation(CapabilityInject.class);
                if (inject == null || inject.value() != type || !Modifier.isStatic(field.getModifiers())) continue;
                try {
                    field.setAccessible(true);
                    field.set(null, capability);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Cannot inject " + field, e);
                }
            }
        }
    }
}
