// Stand-in for the host (Forge): written from the mod's calls, see README.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.RegistryObject;

public class ForgeMod {
    /**
     * Present at class load here; Forge binds them at registration.
     */
    public static final RegistryObject<Attribute> ENTITY_REACH = RegistryObject.present(new ResourceLocation("forge", "entity_reach"), new Attribute("forge.entity_reach", 3.0D));
    public static final RegistryObject<Attribute> NAMETAG_DISTANCE = RegistryObject.present(new ResourceLocation("forge", "nametag_distance"), new Attribute("forge.name_tag_distance", 64.0D));
}
