// Stand-in for snownee.jade.impl.BlockAccessorImpl: what the player looks at, read from the level.
package snownee.jade.impl;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;
import snownee.jade.api.BlockAccessor;

public class BlockAccessorImpl implements BlockAccessor {
    private final Level level;
    private final BlockPos pos;

    public BlockAccessorImpl(Level level, BlockPos pos) { this.level = level; this.pos = pos; }

    /**
     * Reads the level again on every call, unlike Jade, whose accessor keeps the block state
     * captured when it was built.
     */
    @Override public BlockState getBlockState() { return level.getBlockState(pos); }
    @Override public Block getBlock() { return getBlockState().getBlock(); }
    @Override @Nullable public BlockEntity getBlockEntity() { return level.getBlockEntity(pos); }
}
