// Stand-in for net.minecraft.world.level.block.entity.BlockEntity, which this project cannot fetch.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    @Nullable protected Level level;
    protected final BlockPos worldPosition;
    protected boolean remove;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        this.type = type;
        this.worldPosition = pos.immutable();
        this.blockState = blockState;
    }

    @Nullable public Level getLevel() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public BlockPos getBlockPos() { return worldPosition; }
    public BlockState getBlockState() { return blockState; }
    public BlockEntityType<?> getType() { return type; }

    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) { }

    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) { }

    /** The block entity's own data plus its type "id" and x, y, z. */
    public final CompoundTag saveWithFullMetadata(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        // Only saveAdditional data is written; vanilla also writes the data components.
        saveAdditional(tag, registries);
        ResourceLocation id = BlockEntityType.getKey(type);
        if (id == null) throw new IllegalStateException(getClass() + " is missing a mapping! This is a bug!");
        tag.putString("id", id.toString());
        tag.putInt("x", worldPosition.getX());
        tag.putInt("y", worldPosition.getY());
        tag.putInt("z", worldPosition.getZ());
        return tag;
    }

    /** Creates the block entity named by the tag's "id" and loads the tag into it; null for an unknown or mismatched type. */
    @Nullable
    public static BlockEntity loadStatic(BlockPos pos, BlockState state, CompoundTag tag, HolderLookup.Provider registries) {
        ResourceLocation id = ResourceLocation.tryParse(tag.getString("id"));
        BlockEntityType<?> type = id == null ? null : BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id);
        if (type == null) {
            System.err.println("Skipping BlockEntity with id " + tag.getString("id"));
            return null;
        }
        BlockEntity be = type.create(pos, state);
        if (be == null) return null;
        // An exception from loading propagates here; vanilla catches it, logs it and returns null.
        be.loadAdditional(tag, registries);
        return be;
    }

    public CompoundTag getUpdateTag(HolderLookup.Provider registries) { return new CompoundTag(); }

    @Nullable public Packet<ClientGamePacketListener> getUpdatePacket() { return null; }

    /** Marks the block entity's data changed; the stand-in saves every block entity, so nothing else is needed. */
    public void setChanged() { }

    public boolean isRemoved() { return remove; }
    public void setRemoved() { remove = true; }
    public void clearRemoved() { remove = false; }

    /** NeoForge: called once the block entity is in a level. */
    public void onLoad() { }

    @Override public String toString() { return getClass().getSimpleName() + "@" + worldPosition; }
}
