package com.eltetro.client;

import foundry.veil.api.client.render.VeilRenderSystem;
import foundry.veil.api.quasar.particle.ParticleEmitter;
import foundry.veil.api.quasar.particle.ParticleSystemManager;

import net.minecraft.resources.ResourceLocation;

/**
 * Spawns Veil particle EMITTERS (Quasar systems) at a world position. Kept as a
 * thin wrapper so the Veil particle API surface lives in one place.
 *
 * Any failure — Veil unavailable, or an unknown emitter id — is swallowed and
 * means "effect doesn't fire this one cast," never a broken screen.
 */
public final class VeilFx {

    private VeilFx() {
    }

    public static void spawn(ResourceLocation emitter, double x, double y, double z) {
        try {
            ParticleSystemManager mgr = VeilRenderSystem.renderer().getParticleManager();
            // A missing manager or an unknown emitter returns quietly.
            if (mgr == null) return;
            // null when no emitter by this id is registered
            ParticleEmitter e = mgr.createEmitter(emitter);
            if (e == null) return;
            e.setPosition(x, y, z);
            mgr.addParticleSystem(e);
        } catch (Throwable ignored) {
            // cosmetic only; never surface a broken screen
        }
    }
}
