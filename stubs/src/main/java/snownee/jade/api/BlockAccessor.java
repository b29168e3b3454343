// Stand-in for snownee.jade.api.BlockAccessor, which this project cannot fetch.
package snownee.jade.api;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

public interface BlockAccessor {
    Block getBlock();

    BlockState getBlockState();

    @Nullable BlockEntity getBlockEntity();
}
