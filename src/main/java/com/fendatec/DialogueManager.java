/*
 * Sends a companion's owner one random chat line for a given event, taken from the configurable
 * lists in ModConfigs. Each DialogueType maps to one config list; sendDialogue picks an entry and
 * formats it as the companion's name in angle brackets followed by the message.
 */
package com.fendatec;

import com.fendatec.entity.CompanionEntity;

import java.util.List;
import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DialogueManager {
    /**
     * One shared generator serves all calls.
     */
    private static final Random RANDOM = new Random();

    public enum DialogueType {
        FIND_CHEST_START,
        FIND_CHEST_SUCCESS,
        FIND_CHEST_FAILURE,
        NO_FOOD_TO_HEAL,
        ARMOR_BROKEN,
        DEATH
    }

    public static void sendDialogue(CompanionEntity companion, DialogueType type) {
        LivingEntity owner = companion.m_269323_();
        // Only an owner that is a Player receives dialogue; any other or absent owner ends the
        // call.
        if (!(owner instanceof Player player)) return;

        // Returns when the player's level has f_46443_ set, so messages are sent only from the
        // other side.
        if (player.m_9236_().f_46443_) return;

        List<? extends String> dialogueList = getDialogueList(type);
        // A null result or an empty list is skipped quietly, so a config with no lines disables
        // that event.
        if (dialogueList == null || dialogueList.isEmpty()) return;

        // The index is uniform over the list; with the default five lines it is 0 to 4.
        String message = dialogueList.get(RANDOM.nextInt(dialogueList.size()));

        // A companion named Ajax saying "Hi" becomes "<Ajax> Hi", with the name in aqua and the
        // message in white.
        Component formattedMessage = Component.m_237113_("<")
                .m_7220_(companion.m_7755_().m_6881_().m_130940_(ChatFormatting.AQUA))
                .m_130946_("> ")
                .m_7220_(Component.m_237113_(message).m_130940_(ChatFormatting.WHITE));

        player.m_213846_(formattedMessage);
    }

    private static List<? extends String> getDialogueList(DialogueType type) {
        // Every current constant has a case, so the default branch is unreachable for them.
        return switch (type) {
            case FIND_CHEST_START -> ModConfigs.FIND_CHEST_START.get();
            case FIND_CHEST_SUCCESS -> ModConfigs.FIND_CHEST_SUCCESS.get();
            case FIND_CHEST_FAILURE -> ModConfigs.FIND_CHEST_FAILURE.get();
            case NO_FOOD_TO_HEAL -> ModConfigs.NO_FOOD_TO_HEAL.get();
            case ARMOR_BROKEN -> ModConfigs.ARMOR_BROKEN.get();
            case DEATH -> ModConfigs.DEATH.get();
            default -> null;
        };
    }
}
