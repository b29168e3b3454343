package com.eltetro.client;

import com.eltetro.SBRef;
import com.eltetro.fx.SoulFx;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ComputeFovModifierEvent;

/**
 * Client-side feedback that makes abilities feel alive, not just work.
 * {@link #flash} fires the soul-theme Veil burst, and bumps the local FOV for a
 * beat so a cast lands with weight. The FOV pulse is driven from
 * {@link ComputeFovModifierEvent} and is short-lived.
 */
@EventBusSubscriber(modid = "eltetro", value = Dist.CLIENT)
public final class ClientFx {

    private ClientFx() {
    }

    private static long endMs = 0L;
    private static final long DURATION = 260L;

    /**
     * Flash a cast burst themed by {@code rgb} and punch the FOV in briefly.
     */
    public static void flash(int rgb) {
        // The FOV pulse is armed before the player check, so it runs even when the particles are
        // skipped.
        endMs = System.currentTimeMillis() + DURATION;

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return;
        String t = SoulFx.theme(rgb);

        // VeilFx no-ops if the emitter is absent.
        Vec3 feet = mc.player.position().add(0.0, 1.0, 0.0);
        Vec3 chest = mc.player.getEyePosition().subtract(0.0, 0.6, 0.0);
        VeilFx.spawn(SBRef.id("cast_" + t), feet.x, feet.y, feet.z);
        VeilFx.spawn(SBRef.id("nova_" + t), feet.x, feet.y, feet.z);
        // The emitter ids combine a prefix with the theme from SoulFx.theme, so each theme needs
        // matching cast_, nova_ and spark_ emitters.
        VeilFx.spawn(SBRef.id("spark_" + t), chest.x, chest.y, chest.z);
    }

    @SubscribeEvent
    public static void onFov(ComputeFovModifierEvent event) {
        long left = endMs - System.currentTimeMillis();
        if (left <= 0L) return;
        // t falls from 1 to 0 over 260ms.
        float t = (float) left / DURATION;          // 1 → 0 as it fades out
        // At most a 6% narrowing at the start. Squaring makes it ease out, e.g. halfway through it
        // is 1.5%.
        float kick = 0.06f * (t * t);               // small punch, eased out
        event.setNewFovModifier(event.getNewFovModifier() * (1.0f - kick));
    }
}
