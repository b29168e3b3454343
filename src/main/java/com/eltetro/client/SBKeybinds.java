/*
 * Defines three key mappings for the minor ability, the ultimate and the soul panel, registers
 * them, and on each client tick turns their presses into C2SAbilityAction packets sent to the
 * server. Nothing here checks cooldowns or readiness; every press is sent and the server decides
 * its effect.
 */
package com.eltetro.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.eltetro.net.C2SAbilityAction;
import com.eltetro.net.SBNetwork;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

import org.lwjgl.glfw.GLFW;

/**
 * The three ability bindings: V + R + G. Key presses are forwarded to the
 * server as C2SAbilityAction; the server decides ready vs. cooldown.
 *
 *   V — Minor ability
 *   R — Ultimate
 *   G — Open the soul panel
 */
@EventBusSubscriber(modid = "eltetro", value = Dist.CLIENT)
public final class SBKeybinds {

    /**
     * Translation key shared by all three mappings, so they appear together under one heading in
     * the controls menu.
     */
    public static final String CATEGORY = "key.categories.eltetro";

    private SBKeybinds() {
    }

    /**
     * IN_GAME context limits the mapping to gameplay without an open screen; V is only the default
     * and the player can rebind it.
     */
    public static final KeyMapping MINOR = new KeyMapping(
            "key.eltetro.minor", KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_V, CATEGORY);

    public static final KeyMapping ULTIMATE = new KeyMapping(
            "key.eltetro.ultimate", KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_R, CATEGORY);

    public static final KeyMapping PANEL = new KeyMapping(
            "key.eltetro.panel", KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_G, CATEGORY);

    @EventBusSubscriber(modid = "eltetro", value = Dist.CLIENT)
    static final class Register {
        @SubscribeEvent
        static void onRegister(RegisterKeyMappingsEvent event) {
            // Registration makes the mappings show in the controls menu and lets them be rebound;
            // all three must be registered.
            event.register(MINOR);
            event.register(ULTIMATE);
            event.register(PANEL);
        }
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // consumeClick takes one queued press per call, so the while loop sends one packet per
        // press, e.g. two V presses within a tick send two MINOR packets.
        while (MINOR.consumeClick()) {
            SBNetwork.toServer(new C2SAbilityAction(C2SAbilityAction.Action.MINOR));
        }
        while (ULTIMATE.consumeClick()) {
            SBNetwork.toServer(new C2SAbilityAction(C2SAbilityAction.Action.ULTIMATE));
        }
        while (PANEL.consumeClick()) {
            SBNetwork.toServer(new C2SAbilityAction(C2SAbilityAction.Action.PANEL));
        }
    }
}
