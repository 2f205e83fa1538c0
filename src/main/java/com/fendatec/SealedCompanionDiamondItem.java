/*
 * Turns a stack holding saved companion data back into a live companion, which is spawned beside
 * the block face it is used on. The companion is rebuilt from the CompanionData tag and given the
 * player as owner. Only when the server level accepts it do the sound, the Curios slot copy and
 * the stack exchange follow. The tooltip reports whether the tag is present.
 */
package com.fendatec;

import com.fendatec.entity.CompanionEntity;
import com.fendatec.integration.CuriosCompat;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModList;

import org.jetbrains.annotations.Nullable;

public class SealedCompanionDiamondItem extends Item {

    /**
     * Key of the nested compound holding the saved companion; both m_6225_ and the tooltip read
     * it, and a stack without it counts as empty.
     */
    public static final String COMPANION_DATA_TAG = "CompanionData";

    public SealedCompanionDiamondItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();

        // Returning at once when f_46443_ is set keeps entity creation past this point, where the
        // cast to ServerLevel relies on this check.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }

        ServerLevel serverLevel = (ServerLevel) level;

        ItemStack itemStack = context.m_43722_();
        Player player = context.m_43723_();
        CompoundTag companionData = itemStack.m_41737_(COMPANION_DATA_TAG);

        // A stack without the tag, or a use with no player, fails before anything is built, since
        // both the data and the owner are needed below.
        if (companionData == null || player == null) {
            return InteractionResult.FAIL;
        }

        BlockPos pos = context.m_8083_();
        Direction direction = context.m_43719_();
        BlockPos spawnPos = pos.m_121945_(direction);

        // Create companion entity and load data
        CompanionEntity companion = new CompanionEntity(ModEntities.COMPANION.get(), serverLevel);
        // Loading comes first, so the name, position and owner set below are applied after the
        // stored data.
        companion.m_7378_(companionData);

        // Load the custom name if it exists, falling back to a plain literal
        if (companionData.m_128425_("CustomName", 8)) {
            // The string is parsed as a JSON text component first; if parsing throws, the raw
            // string becomes a literal name instead.
            try {
                Component nameComponent = Component.Serializer.m_130701_(companionData.m_128461_("CustomName"));
                companion.m_6593_(nameComponent);
            } catch (Exception e) {
                companion.m_6593_(Component.m_237113_(companionData.m_128461_("CustomName")));
            }
        }

        // Set position and owner
        companion.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, player.m_146908_(), player.m_146909_());
        companion.setOwner(player);

        // If the level rejects the entity, nothing else happens: the stack is untouched and FAIL
        // is returned.
        if (serverLevel.m_7967_(companion)) {
            level.m_6263_(null, companion.m_20185_(), companion.m_20186_(), companion.m_20189_(),
                    SoundEvents.f_12275_, SoundSource.PLAYERS, 0.75F, 1.0F);

            // The Curios copy runs only when that mod is loaded, so CuriosCompat is not called
            // without it.
            if (ModList.get().isLoaded("curios")) {
                CuriosCompat.copySlotsFromPlayer(player, companion);
            }

            // When f_35937_ is set, the sealed item is neither consumed nor exchanged; otherwise
            // one is removed and an Items.f_42415_ stack is given back, or dropped when it does not fit.
            if (!player.m_150110_().f_35937_) {
                itemStack.m_41774_(1);
                ItemStack diamond = new ItemStack(Items.f_42415_);
                // When the inventory add returns false, the returned stack is dropped through the
                // player instead.
                if (!player.m_150109_().m_36054_(diamond)) player.m_36176_(diamond, false);
            }
            return InteractionResult.SUCCESS;
        }

        return InteractionResult.FAIL;
    }

    /**
     * Returns true for every stack, whether it holds data or not.
     */
    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }

    @Override
    public Rarity m_41460_(ItemStack stack) {
        return Rarity.RARE;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        super.m_7373_(stack, level, tooltipComponents, isAdvanced);

        // Three outcomes: the named key with m_41786_ as its argument when data exists and
        // m_41788_ is true, the plain key for data without that, and a red empty line when the tag
        // is missing.
        CompoundTag compoundTag = stack.m_41737_(COMPANION_DATA_TAG);
        if (compoundTag != null) {
            if (stack.m_41788_()) {
                tooltipComponents.add(Component.m_237110_("item.fendatec.sealed_companion_diamond.tooltip.contains_named", stack.m_41786_()).m_130940_(ChatFormatting.GRAY));
            } else {
                tooltipComponents.add(Component.m_237115_("item.fendatec.sealed_companion_diamond.tooltip.contains").m_130940_(ChatFormatting.GRAY));
            }
        } else {
            tooltipComponents.add(Component.m_237115_("item.fendatec.sealed_companion_diamond.tooltip.empty").m_130940_(ChatFormatting.RED));
        }
    }
}
