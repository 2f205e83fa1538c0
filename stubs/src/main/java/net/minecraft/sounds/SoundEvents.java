// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** The sounds the mod names, and the two it asks the sound registry for by id. */
public class SoundEvents {
    public static final SoundEvent f_12017_ = register("f_12017_");
    public static final SoundEvent f_12275_ = register("f_12275_");
    public static final SoundEvent f_12278_ = register("f_12278_");
    public static final SoundEvent f_12513_ = register("f_12513_");
    public static final SoundEvent ENDER_EYE_LAUNCH = register("entity.ender_eye.launch");
    public static final SoundEvent NOTE_BLOCK_BELL = register("block.note_block.bell");

    private static SoundEvent register(String name) {
        SoundEvent sound = new SoundEvent(new ResourceLocation(name));
        net.minecraftforge.registries.ForgeRegistries.SOUND_EVENTS.register(sound.m_11660_(), sound);
        return sound;
    }
}
