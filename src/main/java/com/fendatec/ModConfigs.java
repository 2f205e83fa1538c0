/*
 * Declares the Forge config spec holding the companion's dialogue lines, one list per
 * DialogueType, grouped under the dialogue_settings category. All values are defined in a static
 * block that pushes the category, defines six string lists with five default lines each, pops it
 * and builds SPEC.
 */
package com.fendatec;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfigs {
    /**
     * Shared builder; every define call must run before the build at the end of the static block.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    private static final String CATEGORY_DIALOGUE = "dialogue_settings";

    /**
     * Each value holds a list of lines from which DialogueManager picks one at random.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> FIND_CHEST_START;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> FIND_CHEST_SUCCESS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> FIND_CHEST_FAILURE;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> NO_FOOD_TO_HEAL;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ARMOR_BROKEN;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> DEATH;

    static {
        // Every key defined until the matching pop lands under dialogue_settings, for example
        // dialogue_settings.findChestStart.
        BUILDER.push(CATEGORY_DIALOGUE);

        // The validator accepts only String elements, so a non-string entry fails it.
        FIND_CHEST_START = BUILDER.comment("Dialogue when starting to find chests.")
                .defineList("findChestStart", List.of(
                        "想看我真正的实力？那可得用点好东西来交换才行。",
                        "哦？看来你准备好付出代价了。很好，就让你见识一下。",
                        "哼，寻宝的游戏吗？我最喜欢了。",
                        "准备好了吗？好戏现在才要开始！",
                        "这股力量…不错，我开始兴奋起来了！"
                ), obj -> obj instanceof String);
        FIND_CHEST_SUCCESS = BUILDER.comment("Dialogue when chests are found.")
                .defineList("findChestSuccess", List.of(
                        "看，都给你找出来了。下次的挑战，可要更有趣些才行。",
                        "哼，轻而易举。希望这些“宝藏”能让你满意。",
                        "搞定。别忘了，这只是热身运动。",
                        "目标锁定，一网打尽。很有趣，不是吗？",
                        "喏，你要的东西。下次，该轮到我来找点乐子了。"
                ), obj -> obj instanceof String);
        FIND_CHEST_FAILURE = BUILDER.comment("Dialogue when no chests are found after searching.")
                .defineList("findChestFailure", List.of(
                        "这附近什么都没有，你的运气可真不怎么样。",
                        "哼，白费力气。这片区域干净得像被舔过一样。",
                        "搜索完毕，毫无发现。换个地方再试试吧。",
                        "是我的能力太强，还是这里太“贫瘠”了？",
                        "什么都没有找到，真无聊。"
                ), obj -> obj instanceof String);

        NO_FOOD_TO_HEAL = BUILDER.comment("Dialogue when the companion is hurt but has no food.")
                .defineList("noFoodToHeal", List.of(
                        "喂，我可不是不知饥饱的机器，给我点吃的！",
                        "这点伤还不够看，但…我的肚子在抗议了。",
                        "想让我继续战斗？先填饱我的肚子再说！",
                        "能量不足，补给！快！",
                        "别光看着，没看到我需要食物吗？"
                ), obj -> obj instanceof String);
        ARMOR_BROKEN = BUILDER.comment("Dialogue when a piece of armor breaks.")
                .defineList("armorBroken", List.of(
                        "装备坏了？正好，这样战斗才更刺激！",
                        "哈！这点防御，不要也罢！",
                        "终于可以毫无顾忌地大闹一场了！",
                        "防护？那只会束缚我真正的实力！",
                        "坏得好！来吧，让我看看你全部的本事！"
                ), obj -> obj instanceof String);

        DEATH = BUILDER.comment("Dialogue upon death.")
                .defineList("death", List.of(
                        "这场战斗…真不错…可惜…",
                        "还没结束…我只是…需要休息一下…",
                        "可恶…竟然会在这里…",
                        "你很强…期待我们的…下一次交手…",
                        "记住我…「公子」…"
                ), obj -> obj instanceof String);

        // Pop closes the category before build, so SPEC covers exactly the six lists above.
        BUILDER.pop();
        SPEC = BUILDER.build();
    }
}
