// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Supplier<ItemStack> icon;
    private final Component title;
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Builder builder) {
        this.icon = builder.icon;
        this.title = builder.title;
        this.generator = builder.generator;
    }

    public static Builder builder() { return new Builder(); }

    public ItemStack m_40787_() { return icon.get(); }

    public Component m_40786_() { return title; }

    /** The items the tab shows, as the game builds them when the tab opens. */
    public List<ItemStack> m_261235_() {
        List<ItemStack> shown = new ArrayList<>();
        // Rebuilds the list on every call and passes null parameters, whereas Minecraft returns a
        // stored collection filled only when the tab's contents are built.
        if (generator != null) generator.m_257865_(null, item -> shown.add(new ItemStack(item)));
        return shown;
    }

    public interface Output {
        void m_246326_(ItemLike item);
    }

    public interface DisplayItemsGenerator {
        void m_257865_(Object parameters, Output output);
    }

    public static class Builder {
        private Supplier<ItemStack> icon = () -> ItemStack.f_41583_;
        /**
         * Stays null when unset, whereas Minecraft defaults the title to an empty component.
         */
        private Component title;
        private DisplayItemsGenerator generator;

        public Builder m_257737_(Supplier<ItemStack> icon) { this.icon = icon; return this; }

        public Builder m_257941_(Component title) { this.title = title; return this; }

        public Builder m_257501_(DisplayItemsGenerator generator) { this.generator = generator; return this; }

        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); }
    }
}
