// Stand-in for net.minecraft.world.level.block.state.BlockState, which this project cannot fetch.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;

/** The one state of a block (the stand-in's blocks have no state properties). */
public class BlockState {
    private final Block owner;

    public BlockState(Block owner) { this.owner = owner; }

    public Block getBlock() { return owner; }
    public boolean is(Block block) { return owner == block; }
    public boolean is(TagKey<Block> tag) { return BuiltInRegistries.BLOCK.wrapAsHolder(owner).is(tag); }

    public boolean isAir() { return owner.properties().isAir; }
    public boolean canOcclude() { return owner.properties().canOcclude; }
    public boolean blocksMotion() { return owner.properties().hasCollision; }
    public float getDestroySpeed(BlockGetter level, BlockPos pos) { return owner.properties().destroyTime; }
    /**
     * Vanilla derives this from a full-cube occlusion shape; here any occluding, colliding block
     * with a model shape counts.
     */
    public boolean isSolidRender(BlockGetter level, BlockPos pos) { return canOcclude() && blocksMotion() && getRenderShape() == RenderShape.MODEL; }
    /**
     * Always empty here; vanilla asks the block, so waterlogged states report water.
     */
    public FluidState getFluidState() { return FluidState.EMPTY; }
    public RenderShape getRenderShape() { return owner.getRenderShape(this); }

    /** Right-click on the block with an empty hand or after the held item passed. */
    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hitResult) {
        return owner.useWithoutItem(this, level, hitResult.getBlockPos(), player, hitResult);
    }

    public ItemInteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hitResult) {
        return owner.useItemOn(stack, this, level, hitResult.getBlockPos(), player, hand, hitResult);
    }

    @Override public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getKey(owner) + "}"; }
}
