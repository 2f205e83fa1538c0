// Stand-in for the host (Forge): written from the mod's calls, see README.
package net.minecraftforge.registries;

import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>(new ResourceLocation("sound_event"), SoundEvent.class);
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new ForgeRegistry<>(new ResourceLocation("mob_effect"), MobEffect.class);
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>(new ResourceLocation("item"), Item.class);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>(new ResourceLocation("entity_type"), EntityType.class);
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = new ForgeRegistry<>(new ResourceLocation("menu"), MenuType.class);
    static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = new ForgeRegistry<>(new ResourceLocation("creative_mode_tab"), CreativeModeTab.class);
    /** Every registry, in the order their registration events are posted. */
    public static final List<IForgeRegistry<?>> ALL = List.of(SOUND_EVENTS, MOB_EFFECTS, ITEMS, ENTITY_TYPES, MENU_TYPES, CREATIVE_MODE_TABS);

    static {
        for (String hostEntries : List.of("net.minecraft.sounds.SoundEvents", "net.minecraft.world.effect.MobEffects", "net.minecraft.world.item.Items")) {
            try {
                Class.forName(hostEntries, true, ForgeRegistries.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static IForgeRegistry<?> byName(ResourceLocation name) {
        for (IForgeRegistry<?> registry : ALL) if (registry.getRegistryName().equals(name)) return registry;
        // Only the six registries in ALL are known, so any other name throws, whereas Forge's
        // DeferredRegister also accepts other registry keys.
        throw new IllegalArgumentException("No registry " + name);
    }
}
