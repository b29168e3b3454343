/*
 * Registers the Soulbinding Altar block, building the AltarBlock and its properties inside a
 * supplier so nothing is created before the block registry runs it.
 */
package com.eltetro.registry;

import com.eltetro.ritual.AltarBlock;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    private ModBlocks() {}

    /**
     * Besides the traits already noted, the altar's properties give every state light level 9,
     * forbid mob spawns on it, stop it conducting redstone, and set 3,600,000 blast resistance so
     * explosions leave it standing.
     */
    public static final DeferredRegister<Block> REGISTER =
            DeferredRegister.create(Registries.BLOCK, "eltetro");

    /** The Soulbinding Altar: unbreakable, immovable, without a loot table. */
    public static final DeferredHolder<Block, AltarBlock> SOULBINDING_ALTAR =
            REGISTER.register("soulbinding_altar", () -> new AltarBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.COLOR_PURPLE)
                            .strength(-1.0F, 3_600_000.0F)
                            .lightLevel(state -> 9)
                            .noOcclusion()
                            .noLootTable()
                            .pushReaction(PushReaction.BLOCK)
                            .isValidSpawn((s, l, p, e) -> false)
                            .isRedstoneConductor((s, l, p) -> false)));
}
