/*
 * Spawns a periodic particle display above registered altars: on the post-tick server event it
 * gates on the tick count, reads the altar map from the overworld's saved data, resolves each
 * entry's dimension, and skips any whose level is absent or whose block is not loaded before
 * emitting aura, dust and rune effects tinted by the altar's biome.
 */
package com.eltetro.ritual;

import com.eltetro.config.SoulboundConfig;
import com.eltetro.data.SoulSaveData;
import com.eltetro.fx.SoulFx;
import com.eltetro.soul.AltarBiome;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.joml.Vector3f;

/**
 * Ambient particle pulse for registered altars, emitted every
 * {@code SoulboundConfig.ALTAR_AMBIENT_PERIOD_TICKS} ticks around each loaded altar.
 */
@EventBusSubscriber(modid = "eltetro")
public final class AltarAmbient {

    private AltarAmbient() {}

    @SubscribeEvent
    public static void onTick(ServerTickEvent.Post event) {
        long tick = event.getServer().getTickCount();
        // Clamping to at least 1 keeps the modulo below from dividing by zero; a configured 0 or
        // negative period fires every tick.
        int period = Math.max(1, SoulboundConfig.ALTAR_AMBIENT_PERIOD_TICKS.get());
        // With a period of 20, the pulse runs on ticks 0, 20, 40 and so on.
        if (tick % period != 0) return;

        SoulSaveData data = SoulSaveData.get(event.getServer().overworld());

        for (Map.Entry<GlobalPos, AltarBiome> e : data.altars().entrySet()) {
            GlobalPos gp = e.getKey();
            ServerLevel level = event.getServer().getLevel(gp.dimension());
            if (level == null) continue;
            BlockPos pos = gp.pos();
            if (!level.isLoaded(pos)) continue;

            // Block centre plus 1.15 puts the effect 1.65 blocks above the block's lower corner;
            // the upper dust layer sits 0.55 higher and the rune 0.15 higher.
            Vec3 center = Vec3.atCenterOf(pos).add(0, 1.15, 0);
            Vector3f col = SoulFx.rgb(AltarBiome.tintOf(e.getValue()));

            SoulFx.aura(level, center, col);
            SoulFx.dust(level, center, col, 0.55f, 2, 0.28);
            SoulFx.dust(level, center.add(0, 0.55, 0), col, 0.45f, 1, 0.18);
            SoulFx.rune(level, center.add(0, 0.15, 0), 1, 0.18);
        }
    }
}
