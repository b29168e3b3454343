/*
 * Declares the altar's block entity type in an eltetro-namespaced deferred register, tying the
 * AltarBlockEntity constructor to the Soulbinding Altar block.
 */
package com.eltetro.registry;

import com.eltetro.ritual.AltarBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Wires the block entity types to blocks. */
public final class ModBlockEntities {
    private ModBlockEntities() {}

    public static final DeferredRegister<BlockEntityType<?>> REGISTER =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "eltetro");

    /**
     * The block is looked up only when the supplier runs, after blocks are registered; build(null)
     * attaches no data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AltarBlockEntity>> ALTAR =
            REGISTER.register("altar", () -> BlockEntityType.Builder
                    .of(AltarBlockEntity::new, ModBlocks.SOULBINDING_ALTAR.get()).build(null));
}
