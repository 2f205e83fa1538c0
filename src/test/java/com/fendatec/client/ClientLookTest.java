/*
 * Tests the client side of the mod using the client classes shown below. Renderers are fetched
 * through the client's entity render dispatcher. Their output is checked through the matrices left
 * on a PoseStack, the vertices collected by a BufferBuilder, and the batches the Tesselator
 * records as drawn. Each test builds its own world, a server player Steve at 0.5, 0.5, and a new
 * Minecraft instance. Some tests also build a client copy of Steve to check the factor sync and
 * the soul bar.
 */
package com.fendatec.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.fendatec.TestWorld;
import com.fendatec.capabilities.SoulFactorCap;
import com.fendatec.config.Config;
import com.fendatec.entity.CompanionEntity;
import com.fendatec.entity.CompanionState;
import com.fendatec.entity.TreeSanEntity;
import com.fendatec.registry.EntityTypeRegistry;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;

import java.util.ArrayList;
import java.util.List;
import java.util.function.ToDoubleFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** The client side as the loaded mod registers it: renderers, models, the soul bar and the factor sync. */
class ClientLookTest {
    private final TestWorld world = new TestWorld();
    private final ServerPlayer steve = world.player("Steve", 0.5, 0.5);
    private final Minecraft minecraft = new Minecraft();

    /**
     * Replaces the client's level and local player with new ones built from the server player. The
     * new player is added to the new level and returned.
     */
    private LocalPlayer localCopyOf(ServerPlayer player) {
        minecraft.f_91073_ = new ClientLevel();
        minecraft.f_91074_ = new LocalPlayer(minecraft.f_91073_, player.m_36316_());
        minecraft.f_91073_.m_7967_(minecraft.f_91074_);
        return minecraft.f_91074_;
    }

    /**
     * Throws NoSuchElementException when the list is empty, so a draw with no vertices fails the
     * test.
     */
    private static double max(List<BufferBuilder.Vertex> vertices, ToDoubleFunction<BufferBuilder.Vertex> value) {
        return vertices.stream().mapToDouble(value).max().orElseThrow();
    }

    @Test
    void c18_companionRendererPicksTheSkinSitsLowAndLeansIntoASprint() {
        CompanionEntity companion = world.companion(steve, 0, 3);
        CompanionRenderer renderer = assertInstanceOf(CompanionRenderer.class, minecraft.m_91290_().m_114382_(companion));
        CompanionModel model = (CompanionModel) renderer.m_7200_();

        minecraft.m_91109_().skins.put("Alex", new MinecraftProfileTexture("http://textures.example/alex"));
        companion.m_6593_(Component.m_237113_("Alex"));
        // The stub texture's hash is the last segment of its address, "alex", which gives
        // skins/alex. The custom name wins first; with no name, the default texture is used until
        // a skin for the owner Steve exists.
        assertEquals(new ResourceLocation("skins/alex"), renderer.m_5478_(companion));
        companion.m_6593_(null);
        assertEquals(new ResourceLocation("fendatec:textures/entity/companion.png"), renderer.m_5478_(companion));
        minecraft.m_91109_().skins.put("Steve", new MinecraftProfileTexture("http://textures.example/steve"));
        assertEquals(new ResourceLocation("skins/steve"), renderer.m_5478_(companion));

        // Guard pose: aggressive and not sprinting, the left arm raises only a shield.
        companion.m_21561_(true);
        // All the pose arguments are zero, so the walk swing is cos(0) × 0 = 0, and any arm angle
        // comes from the companion's own pose.
        model.m_6973_(companion, 0, 0, 0, 0, 0);
        assertEquals(-0.5F, model.f_102811_.f_104203_);
        assertEquals(0.0F, model.f_102812_.f_104203_);
        companion.m_21008_(InteractionHand.OFF_HAND, new ItemStack(new ShieldItem(new Item.Properties())));
        model.m_6973_(companion, 0, 0, 0, 0, 0);
        assertEquals(-0.6F, model.f_102812_.f_104203_);
        assertEquals(0.5F, model.f_102812_.f_104204_);

        // Sitting: the limbs fold and the body drops by 0.42.
        PoseStack standing = new PoseStack();
        renderer.m_7523_(companion, standing, 0, 0, 0);
        assertEquals(0.0F, standing.m_85850_().m_252922_().m31(), 1e-6F);
        companion.setCompanionState(CompanionState.SIT);
        model.m_6973_(companion, 0, 0, 0, 0, 0);
        // -1.4137167 radians is -81 degrees for the right leg. The left leg's -0.31415927 is -18
        // degrees.
        assertEquals(-1.4137167F, model.f_102813_.f_104203_);
        assertEquals(-0.31415927F, model.f_102814_.f_104204_);
        PoseStack sitting = new PoseStack();
        renderer.m_7523_(companion, sitting, 0, 0, 0);
        assertEquals(-0.42F, sitting.m_85850_().m_252922_().m31(), 1e-6F);

        // Sprinting: the progress eases by a tenth of the rest per pose, and the body leans 25 degrees times it.
        companion.setCompanionState(CompanionState.FOLLOW);
        companion.m_6858_(true);
        // One model poses every companion, so a standing one between the poses keeps its own progress.
        CompanionEntity idle = world.companion(steve, 2, 3);
        // One pose eases from 0 to 0 + 0.1 × (1 - 0) = 0.1.
        model.m_6973_(companion, 0, 0, 0, 0, 0);
        assertEquals(0.1F, model.getSprintProgress(companion), 1e-6F);
        model.m_6973_(idle, 0, 0, 0, 0, 0);
        model.m_6973_(companion, 0, 0, 0, 0, 0);
        // The second pose gives 0.1 + 0.1 × (1 - 0.1) = 0.19.
        assertEquals(0.19F, model.getSprintProgress(companion), 1e-6F);
        PoseStack leaning = new PoseStack();
        renderer.m_7523_(companion, leaning, 0, 0, 0);
        Vector3f up = leaning.m_85850_().m_252922_().transformDirection(new Vector3f(0, 1, 0));
        // The angle between the transformed up vector and the y axis is acos(up.y). With a
        // progress of 0.19 it should be 25 × 0.19 = 4.75 degrees.
        assertEquals(25 * 0.19, Math.toDegrees(Math.acos(up.y)), 1e-3);
        PoseStack upright = new PoseStack();
        renderer.m_7523_(idle, upright, 0, 0, 0);
        // The idle companion has no sprint progress, so its up vector stays straight up.
        assertEquals(1, upright.m_85850_().m_252922_().transformDirection(new Vector3f(0, 1, 0)).y, 1e-6);
    }

    @Test
    void t4ClientTakesTheFactor() {
        LocalPlayer local = localCopyOf(steve);
        // Client tasks run right away on the calling thread, so a sync shows up during the same
        // tick.
        steve.f_8906_.m_6198_().attachClient(Runnable::run);
        SoulFactorCap.setSoulFactor(steve, 250);

        world.tick(19);
        assertEquals(0, SoulFactorCap.getSoulFactor(local));
        // The value is expected only on the 20th tick, not on any of the 19 before it.
        world.tick(1);
        assertEquals(250, SoulFactorCap.getSoulFactor(local));
    }

    @Test
    void t8_treeSpiritScalesAndAngersAndTheSoulBarFillsByTheFactor() {
        TreeSanEntity spirit = new TreeSanEntity(EntityTypeRegistry.TREESAN, world.level);
        spirit.setSizePercent(0.5F);
        EntityRenderer<? super TreeSanEntity> renderer = minecraft.m_91290_().m_114382_(spirit);
        List<RenderType> types = new ArrayList<>();
        BufferBuilder buffer = new BufferBuilder();
        // Each render type requested is recorded, and the same buffer is returned for all of them.
        // The vertices of each render therefore land in one list.
        renderer.m_7392_(spirit, 0, 0, new PoseStack(), type -> { types.add(type); return buffer; }, 0);
        // The registered layer's 8 px cube (half a block), at half size.
        assertEquals(0.25, max(buffer.vertices, BufferBuilder.Vertex::y), 1e-6);
        // The cube spans -0.25 to 0.25 in x and 0 to 0.5 in y. At size 0.5 that becomes 0.125 and
        // 0.25.
        assertEquals(0.125, max(buffer.vertices, BufferBuilder.Vertex::x), 1e-6);
        spirit.setAngry(true);
        renderer.m_7392_(spirit, 0, 0, new PoseStack(), type -> { types.add(type); return buffer; }, 0);
        // One render type per render is expected: the normal texture while calm, then the evil one
        // once angry.
        assertEquals(List.of(new ResourceLocation("fendatec:textures/entity/treesan.png"), new ResourceLocation("fendatec:textures/entity/treesan_evil.png")),
                types.stream().map(RenderType::texture).toList());

        LocalPlayer local = localCopyOf(steve);
        minecraft.f_91066_.f_92072_ = 6;
        IGuiOverlay soulBar = GuiOverlayManager.findOverlay(new ResourceLocation("fendatec", "soul_bar")).overlay();
        List<Tesselator.Drawn> drawn = Tesselator.m_85913_().drawn;
        // The expected fill comes from the configured maximum, not from a fixed number.
        float max = Config.SOUL_FACTOR_MAX.get();
        for (int factor : new int[] {0, 250, -500}) {
            SoulFactorCap.setSoulFactor(local, factor);
            // The drawn list is cleared each round, so index 0 is always this round's empty bar.
            drawn.clear();
            soulBar.render(new ForgeGui(), new PoseStack(), 0, 320, 240);
            // Option 6 over 3: a 140 by 12 bar at 10, 10.
            assertEquals(new ResourceLocation("fendatec:textures/gui/soul_bar_empty.png"), drawn.get(0).texture());
            assertEquals(150, max(drawn.get(0).vertices(), BufferBuilder.Vertex::x), 1e-4);
            assertEquals(22, max(drawn.get(0).vertices(), BufferBuilder.Vertex::y), 1e-4);
            // A zero factor draws only the empty bar. Any other factor adds a second, filled draw.
            assertEquals(factor == 0 ? 1 : 2, drawn.size());
            if (factor == 0) continue;
            String fill = factor > 0 ? "good" : "bad";
            assertEquals(new ResourceLocation("fendatec:textures/gui/soul_bar_full_" + fill + ".png"), drawn.get(1).texture());
            assertEquals(Math.abs(factor) / max, max(drawn.get(1).vertices(), BufferBuilder.Vertex::u), 1e-6);
            // The fill's right edge is the bar's left edge of 10 plus 140 × |factor| / max. For
            // -500 that is 10 + 70000 / max. Its u coordinate reaches the same ratio, |factor| /
            // max.
            assertEquals(10 + 140 * Math.abs(factor) / max, max(drawn.get(1).vertices(), BufferBuilder.Vertex::x), 1e-4);
        }
    }
}
