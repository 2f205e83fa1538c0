// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraftforge.registries.ForgeRegistries;

/** The host's items that the mod names; each is registered under minecraft:&lt;its field name&gt;. */
public class Items {
    public static final Item f_41852_ = register("f_41852_", new Item(new Item.Properties()));
    public static final Item f_42398_ = register("f_42398_", new Item(new Item.Properties()));
    public static final Item f_42415_ = register("f_42415_", new Item(new Item.Properties()));
    public static final Item f_42417_ = register("f_42417_", new Item(new Item.Properties()));
    public static final Item f_42747_ = register("f_42747_", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42656_ = register("f_42656_", new Item(new Item.Properties()));
    public static final Item f_41940_ = register("f_41940_", new Item(new Item.Properties()));
    public static final Item f_42437_ = register("f_42437_",
            new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(4).m_38758_(0.1F).m_38767_())));

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
