// Stand-in for net.minecraft.world.level.Level, which this project cannot fetch.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A level: blocks by position (air where nothing is stored), block entities, and entities.
 * All chunks count as loaded. Sounds are dropped.
 */
public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_end"));

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime, dayTime;
    protected BlockPos spawnPos = new BlockPos(0, 64, 0);
    private DamageSources damageSources;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
    }

    public ResourceKey<Level> dimension() { return dimension; }
    public abstract MinecraftServer getServer();
    /**
     * Holds only the built-in registries here; a real level's registry access also has data-driven
     * ones such as damage types.
     */
    public RegistryAccess registryAccess() { return RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY); }
    public DamageSources damageSources() {
        if (damageSources == null) damageSources = new DamageSources();
        return damageSources;
    }
    public RandomSource getRandom() { return random; }
    public boolean isClientSide() { return isClientSide; }
    public abstract List<? extends Player> players();
    public BlockPos getSharedSpawnPos() { return spawnPos; }

    // ---------------------------------------------------------------- height

    public int getMinBuildHeight() { return dimension == OVERWORLD ? -64 : 0; }
    public int getHeight() { return dimension == OVERWORLD ? 384 : 256; }
    public int getMaxBuildHeight() { return getMinBuildHeight() + getHeight(); }
    public boolean isOutsideBuildHeight(BlockPos pos) { return pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight(); }
    public boolean isInWorldBounds(BlockPos pos) {
        return !isOutsideBuildHeight(pos) && Math.abs(pos.getX()) < 30000000 && Math.abs(pos.getZ()) < 30000000;
    }
    /** Every chunk is loaded here; only out-of-world positions are not. */
    public boolean isLoaded(BlockPos pos) { return isInWorldBounds(pos); }

    // ---------------------------------------------------------------- blocks

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState s = blocks.get(pos);
        return s != null ? s : Blocks.AIR.defaultBlockState();
    }

    /**
     * Stores the state. When the block changes, the old block entity is removed (setRemoved) and, if the new
     * block is an EntityBlock, its block entity is created via newBlockEntity, bound to this level and loaded.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // The flags argument is ignored: no neighbour or shape updates, onPlace or onRemove calls,
        // lighting or client sync follow, unlike the library, which acts on each flag bit.
        if (!isInWorldBounds(pos)) return false;
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        boolean sameBlock = old.getBlock() == state.getBlock();
        if (!sameBlock) removeBlockEntity(pos);
        if (!isClientSide && !sameBlock && state.getBlock() instanceof EntityBlock eb) {
            BlockEntity be = eb.newBlockEntity(pos, state);
            if (be != null) {
                setBlockEntity(be);
                be.onLoad();
            }
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }
    /**
     * Always leaves air, unlike the library, which puts back the position's fluid, so a
     * waterlogged block turns to water there.
     */
    public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), 3 | (isMoving ? 64 : 0)); }

    /** Breaks the block; with dropBlock, drops one of its item (no loot tables here) as an item entity. */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity breaker) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (dropBlock && !isClientSide) {
            ItemStack drop = new ItemStack(state.getBlock().asItem());
            if (!drop.isEmpty()) {
                ItemEntity ie = new ItemEntity(this, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, drop);
                ie.setDefaultPickUpDelay();
                addFreshEntity(ie);
            }
        }
        // Also leaves air rather than the fluid, and fires no break effect event first, unlike the
        // library.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /** Block updates go to clients; the client here shares this state, so nothing is sent. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) { }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.get(pos);
        return be == null || be.isRemoved() ? null : be;
    }

    /**
     * Stores the block entity whatever block stands at its position; the library's chunk drops it
     * unless that block has a block entity.
     */
    public void setBlockEntity(BlockEntity be) {
        BlockPos pos = be.getBlockPos().immutable();
        BlockEntity old = blockEntities.put(pos, be);
        if (old != null && old != be) old.setRemoved();
        be.setLevel(this);
        be.clearRemoved();
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }

    // ---------------------------------------------------------------- ray clip

    /** Walks the cells the segment crosses (in order) and hits the first non-air block as a full cube. */
    public BlockHitResult clip(ClipContext ctx) {
        Vec3 from = ctx.getFrom(), to = ctx.getTo();
        double dx = to.x - from.x, dy = to.y - from.y, dz = to.z - from.z;
        int x = (int) Math.floor(from.x), y = (int) Math.floor(from.y), z = (int) Math.floor(from.z);
        int endX = (int) Math.floor(to.x), endY = (int) Math.floor(to.y), endZ = (int) Math.floor(to.z);
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tdx = sx == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dx), tdy = sy == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dy), tdz = sz == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dz);
        double tmx = sx == 0 ? Double.MAX_VALUE : tdx * (sx > 0 ? x + 1 - from.x : from.x - x);
        double tmy = sy == 0 ? Double.MAX_VALUE : tdy * (sy > 0 ? y + 1 - from.y : from.y - y);
        double tmz = sz == 0 ? Double.MAX_VALUE : tdz * (sz > 0 ? z + 1 - from.z : from.z - z);
        boolean first = true;
        for (int guard = 0; guard < 4096; guard++) {
            BlockPos pos = new BlockPos(x, y, z);
            // Every hittable block is a full cube whatever ClipContext.Block mode was asked for;
            // the library clips against each block's own shape, so rays can pass grass or the
            // empty half of a slab there.
            if (hittable(getBlockState(pos), ctx.getFluidMode())) {
                if (first) {
                    Direction d = Direction.getNearest(dx, dy, dz).getOpposite();
                    return new BlockHitResult(from, d, pos, true);
                }
                double ex = sx > 0 ? (x - from.x) / dx : sx < 0 ? (x + 1 - from.x) / dx : Double.NEGATIVE_INFINITY;
                double ey = sy > 0 ? (y - from.y) / dy : sy < 0 ? (y + 1 - from.y) / dy : Double.NEGATIVE_INFINITY;
                double ez = sz > 0 ? (z - from.z) / dz : sz < 0 ? (z + 1 - from.z) / dz : Double.NEGATIVE_INFINITY;
                double t;
                Direction face;
                if (ex >= ey && ex >= ez) { t = ex; face = sx > 0 ? Direction.WEST : Direction.EAST; }
                else if (ey >= ez) { t = ey; face = sy > 0 ? Direction.DOWN : Direction.UP; }
                else { t = ez; face = sz > 0 ? Direction.NORTH : Direction.SOUTH; }
                return new BlockHitResult(new Vec3(from.x + dx * t, from.y + dy * t, from.z + dz * t), face, pos, false);
            }
            first = false;
            if (x == endX && y == endY && z == endZ) break;
            if (tmx <= tmy && tmx <= tmz) { if (tmx > 1) break; x += sx; tmx += tdx; }
            else if (tmy <= tmz) { if (tmy > 1) break; y += sy; tmy += tdy; }
            else { if (tmz > 1) break; z += sz; tmz += tdz; }
        }
        Vec3 back = from.subtract(to);
        return BlockHitResult.miss(to, Direction.getNearest(back.x, back.y, back.z), BlockPos.containing(to));
    }

    private static boolean hittable(BlockState state, ClipContext.Fluid fluid) {
        if (state.isAir()) return false;
        // Fluid mode NONE passes through waterlogged blocks here, which the library still hits by
        // shape; other modes accept any fluid, where the library takes only sources for
        // SOURCE_ONLY and only water for WATER.
        return fluid.hitsLiquids() || state.getFluidState().isEmpty();
    }

    // ---------------------------------------------------------------- entities

    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || entities.contains(entity)) return false;
        entities.add(entity);
        return true;
    }

    public Entity getEntity(int id) {
        for (Entity e : entities) if (e.getId() == id && !e.isRemoved()) return e;
        return null;
    }

    /** A snapshot of the live (not removed) entities, safe to iterate while entities are added or discarded. */
    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(entities)) {
            if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(e)) out.add(e);
        }
        return out;
    }

    public List<Entity> getEntities(Entity except, AABB box) { return getEntities(except, box, e -> true); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(entities)) {
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box)) {
                T t = type.cast(e);
                if (filter.test(t)) out.add(t);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- sounds (dropped)

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { }
    public void playSound(Entity entity, BlockPos pos, SoundEvent sound, SoundSource source) { }
}
