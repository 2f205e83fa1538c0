package com.fendatec.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

public class ModRegistry {
    /**
     * Registers the entry under the fendatec namespace, so a name of "treesan" becomes
     * fendatec:treesan.
     */
    public static <T> void register(T entry, String name, IForgeRegistry<T> registry) {
        registry.register(new ResourceLocation("fendatec", name), entry);
    }
}
