// Stand-in for the host (the Curios mod): written from the mod's calls, see README.
package top.theillusivec4.curios.api.type.capability;

import net.minecraft.nbt.Tag;

public interface ICuriosItemHandler {
    Tag writeTag();

    void readTag(Tag tag);
}
