/*
 * Hosts an AltarBlockEntity and, when a player uses the block empty-handed on the server, opens
 * the altar menu. The server builds its AltarMenu directly from the position and the biome
 * ordinal. The client gets the same two values through the extra buffer written in the openMenu
 * lambda. The biome travels as ordinal + 1, so the value 0 stands for no biome.
 */
package com.eltetro.ritual;

import com.eltetro.menu.AltarMenu;
import com.eltetro.soul.AltarBiome;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** The Soulbinding Altar: hosts an AltarBlockEntity and opens the altar menu when used. */
public class AltarBlock extends Block implements EntityBlock {

    public AltarBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new AltarBlockEntity(pos, state);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // The GeckoLib renderer draws the model.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Any one of these checks failing (client side, a non-server player, or no altar entity at
        // pos) opens nothing, but the use is still reported as a success below.
        if (!level.isClientSide && player instanceof ServerPlayer sp && level.getBlockEntity(pos) instanceof AltarBlockEntity altar) {
            AltarBiome biome = altar.getBiome();
            // A missing biome becomes -1, so the buffer carries 0; a biome with ordinal 2 is
            // written as 3. The written value is therefore never negative.
            int ordinal = biome == null ? -1 : biome.ordinal();
            sp.openMenu(new SimpleMenuProvider((id, inv, p) -> new AltarMenu(id, inv, pos, ordinal), getName()),
                    // AltarMenu's client constructor subtracts the 1 again.
                    buf -> { buf.writeBlockPos(pos); buf.writeVarInt(ordinal + 1); });
        }
        // This returns SUCCESS on the client, so the hand swings, and CONSUME on the server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
