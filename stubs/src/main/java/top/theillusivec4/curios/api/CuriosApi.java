// Stand-in for the host (the Curios mod): written from the mod's calls, see README.
package top.theillusivec4.curios.api;

import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.util.LazyOptional;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.util.ICuriosHelper;

/** Each living entity's curios state, kept as a tag. */
public class CuriosApi {
    private static final Map<LivingEntity, ICuriosItemHandler> HANDLERS = new WeakHashMap<>();

    private static final ICuriosHelper HELPER = entity -> LazyOptional.of(() -> HANDLERS.computeIfAbsent(entity, e -> new ICuriosItemHandler() {
        private CompoundTag state = new CompoundTag();

        @Override public Tag writeTag() { return state.m_6426_(); }

        @Override public void readTag(Tag tag) { state = (CompoundTag) tag.m_6426_(); }
    }));

    public static ICuriosHelper getCuriosHelper() { return HELPER; }
}
