// Stand-in for net.minecraft.world.level.block.entity.BlockEntityType, which this project cannot fetch.
package net.minecraft.world.level.block.entity;

import java.util.Set;

import com.mojang.datafixers.types.Type;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Vanilla's check that a block state is valid for this type is absent here.
 */
public class BlockEntityType<T extends BlockEntity> {
    private final BlockEntitySupplier<? extends T> factory;

    /** The valid blocks and the data-fixer type are not kept: nothing in the stand-in checks them. */
    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks, @Nullable Type<?> dataType) { this.factory = factory; }

    @Nullable public T create(BlockPos pos, BlockState state) { return factory.create(pos, state); }

    @Nullable public static ResourceLocation getKey(BlockEntityType<?> type) { return BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type); }

    @Override public String toString() { return "BlockEntityType{" + getKey(this) + "}"; }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> { T create(BlockPos pos, BlockState state); }

    public static final class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<? extends T> factory;
        private final Set<Block> validBlocks;

        private Builder(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
            this.factory = factory;
            this.validBlocks = validBlocks;
        }

        public static <T extends BlockEntity> Builder<T> of(BlockEntitySupplier<? extends T> factory, Block... validBlocks) {
            // Set.of throws on a repeated block, whereas vanilla's immutable-set copy drops
            // repeats.
            return new Builder<>(factory, Set.of(validBlocks));
        }

        public BlockEntityType<T> build(@Nullable Type<?> dataType) { return new BlockEntityType<>(factory, validBlocks, dataType); }
    }
}
