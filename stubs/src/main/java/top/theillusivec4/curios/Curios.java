// Stand-in for the host (the Curios mod): written from the mod's calls, see README.
package top.theillusivec4.curios;

import net.minecraftforge.fml.common.Mod;

/** The Curios mod as the loader finds it. */
@Mod("curios")
public class Curios {
}
