// Stand-in for snownee.jade.api.BlockAccessor, which this project cannot fetch.
package snownee.jade.api;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

public interface BlockAccessor {
    Level getLevel();

    Player getPlayer();

    Block getBlock();

    BlockState getBlockState();

    BlockPos getPosition();

    @Nullable BlockEntity getBlockEntity();
}
