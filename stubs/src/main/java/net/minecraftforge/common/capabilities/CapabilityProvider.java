// Stand-in for the host (Forge): written from the mod's calls, see README.
package net.minecraftforge.common.capabilities;

import java.util.Map;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/** The capabilities attached when the object was made, asked in order and saved by key. */
public abstract class CapabilityProvider implements ICapabilityProvider {
    private Map<ResourceLocation, ICapabilityProvider> capabilities = Map.of();

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected final void gatherCapabilities(Object owner) {
        // Non-entity owners are posted under their own class; Forge uses the base class for block
        // entities and item stacks too.
        Class<?> baseType = owner instanceof net.minecraft.world.entity.Entity ? net.minecraft.world.entity.Entity.class : owner.getClass();
        AttachCapabilitiesEvent event = new AttachCapabilitiesEvent(baseType, owner);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities = event.getCapabilities();
    }

    @Override public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    @SuppressWarnings("unchecked")
    protected CompoundTag serializeCaps() {
        CompoundTag tag = new CompoundTag();
        capabilities.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable<?> s) tag.m_128365_(key.toString(), ((INBTSerializable<Tag>) s).serializeNBT());
        });
        // Null here whenever nothing was written; Forge returns null only when no capability is
        // attached.
        return tag.m_128456_() ? null : tag;
    }

    @SuppressWarnings("unchecked")
    protected void deserializeCaps(CompoundTag tag) {
        capabilities.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable<?> s && tag.m_128441_(key.toString())) {
                ((INBTSerializable<Tag>) s).deserializeNBT(tag.m_128423_(key.toString()));
            }
        });
    }
}
