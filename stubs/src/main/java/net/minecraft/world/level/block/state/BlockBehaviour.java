// Stand-in for net.minecraft.world.level.block.state.BlockBehaviour, which this project cannot fetch.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public Properties properties() { return properties; }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        return InteractionResult.PASS;
    }

    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }

    public abstract Item asItem();

    public interface StateArgumentPredicate<A> { boolean test(BlockState state, BlockGetter level, BlockPos pos, A value); }

    public interface StatePredicate { boolean test(BlockState state, BlockGetter level, BlockPos pos); }

    /** Keeps what the stand-in's world reads (collision, occlusion, hardness, air); the other settings are accepted and dropped. */
    public static class Properties {
        boolean hasCollision = true;
        float destroyTime;
        boolean canOcclude = true;
        boolean isAir;

        private Properties() { }

        public static Properties of() { return new Properties(); }

        public Properties mapColor(MapColor mapColor) { return this; }
        public Properties noCollission() { hasCollision = false; canOcclude = false; return this; }
        public Properties noOcclusion() { canOcclude = false; return this; }
        /**
         * The light function is discarded, so stub blocks give no light.
         */
        public Properties lightLevel(ToIntFunction<BlockState> lightEmission) { return this; }
        /**
         * Explosion resistance is dropped here, while vanilla stores it on the properties.
         */
        public Properties strength(float destroyTime, float explosionResistance) { this.destroyTime = destroyTime; return this; }
        public Properties strength(float strength) { return strength(strength, strength); }
        /**
         * Ignored, so stub states carry no tool requirement; vanilla's mining speed and drop rules
         * read this flag.
         */
        public Properties requiresCorrectToolForDrops() { return this; }
        public Properties noLootTable() { return this; }
        public Properties air() { isAir = true; return this; }
        public Properties replaceable() { return this; }
        /**
         * Dropped, so the BLOCK reaction given to obsidian has no effect in this stub.
         */
        public Properties pushReaction(PushReaction pushReaction) { return this; }
        public Properties isValidSpawn(StateArgumentPredicate<EntityType<?>> predicate) { return this; }
        public Properties isRedstoneConductor(StatePredicate predicate) { return this; }
    }
}
