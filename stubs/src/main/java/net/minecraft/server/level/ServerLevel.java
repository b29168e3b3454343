// Stand-in for net.minecraft.server.level.ServerLevel, which this project cannot fetch.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(server.registryAccess());
    }

    @Override
    public MinecraftServer getServer() { return server; }

    @Override
    public RegistryAccess registryAccess() { return server.registryAccess(); }

    public DimensionDataStorage getDataStorage() { return dataStorage; }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        // Builds a new list on each call by filtering entities; vanilla returns the level's own
        // live player list.
        for (Entity e : entities) if (e instanceof ServerPlayer p && !p.isRemoved()) out.add(p);
        return out;
    }

    /** A snapshot of the live entities, safe to iterate while entities are added or discarded. */
    public Iterable<Entity> getAllEntities() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities) if (!e.isRemoved()) out.add(e);
        return out;
    }

    public Entity getEntity(UUID id) {
        for (Entity e : entities) if (!e.isRemoved() && e.getUUID().equals(id)) return e;
        return null;
    }

    public void addNewPlayer(ServerPlayer player) { addFreshEntity(player); }
    public void addDuringTeleport(Entity entity) { addFreshEntity(entity); }
    /**
     * The reason is ignored and the player is only dropped from the list, never marked removed;
     * vanilla calls player.remove(reason).
     */
    public void removePlayerImmediately(ServerPlayer player, Entity.RemovalReason reason) { entities.remove(player); }

    /**
     * One level tick: game/day time advance, ticking block entities (EntityBlock.getTicker) and every live
     * entity's tick() — for a ServerPlayer that is its light tick; the server ticks players' doTick()
     * afterwards, as the connection does. Removed entities are dropped from the level.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        gameTime++;
        // Day time always advances here; vanilla advances it only while the doDaylightCycle game
        // rule is on.
        dayTime++;
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            if (be.isRemoved()) continue;
            BlockState state = getBlockState(be.getBlockPos());
            if (state.getBlock() instanceof EntityBlock eb) {
                BlockEntityTicker ticker = eb.getTicker(this, state, be.getType());
                if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
            }
        }
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.isRemoved()) e.tick();
        }
        entities.removeIf(Entity::isRemoved);
    }

    // ---------------------------------------------------------------- persistence (host save/restart)

    /** Writes time, blocks, block entities (saveWithFullMetadata), non-player entities and the data storage. */
    public CompoundTag saveLevel() {
        HolderLookup.Provider provider = registryAccess();
        CompoundTag root = new CompoundTag();
        root.putLong("Time", gameTime);
        root.putLong("DayTime", dayTime);
        root.putLong("Spawn", spawnPos.asLong());
        ListTag blockList = new ListTag();
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            CompoundTag b = new CompoundTag();
            b.putLong("pos", e.getKey().asLong());
            // Only the block id is written, not its state properties, so loadLevel restores each
            // block in its default state; vanilla chunk saves keep the full state.
            b.putString("block", BuiltInRegistries.BLOCK.getKey(e.getValue().getBlock()).toString());
            blockList.add(b);
        }
        root.put("Blocks", blockList);
        ListTag beList = new ListTag();
        for (BlockEntity be : blockEntities.values()) if (!be.isRemoved()) beList.add(be.saveWithFullMetadata(provider));
        root.put("BlockEntities", beList);
        ListTag entityList = new ListTag();
        for (Entity e : entities) {
            if (e.isRemoved() || e instanceof ServerPlayer) continue;
            CompoundTag et = new CompoundTag();
            if (e.save(et)) entityList.add(et);
        }
        root.put("Entities", entityList);
        root.put("Data", dataStorage.saveFiles());
        return root;
    }

    /**
     * Restores what saveLevel wrote. Block entities are bound to the level but onLoad() is left to
     * {@link #onLoadBlockEntities()}, which the server calls once every level is restored.
     */
    public void loadLevel(CompoundTag root) {
        HolderLookup.Provider provider = registryAccess();
        dataStorage.loadFiles(root.getCompound("Data"));
        gameTime = root.getLong("Time");
        dayTime = root.getLong("DayTime");
        if (root.contains("Spawn")) spawnPos = BlockPos.of(root.getLong("Spawn"));
        blocks.clear();
        blockEntities.clear();
        ListTag blockList = root.getList("Blocks", Tag.TAG_COMPOUND);
        for (int i = 0; i < blockList.size(); i++) {
            CompoundTag b = blockList.getCompound(i);
            Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(b.getString("block")));
            if (block != null) blocks.put(BlockPos.of(b.getLong("pos")), block.defaultBlockState());
        }
        ListTag beList = root.getList("BlockEntities", Tag.TAG_COMPOUND);
        for (int i = 0; i < beList.size(); i++) {
            CompoundTag t = beList.getCompound(i);
            BlockPos pos = new BlockPos(t.getInt("x"), t.getInt("y"), t.getInt("z"));
            BlockEntity be = BlockEntity.loadStatic(pos, getBlockState(pos), t, provider);
            if (be != null) setBlockEntity(be);
        }
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            if (!blockEntities.containsKey(e.getKey()) && e.getValue().getBlock() instanceof EntityBlock eb) {
                BlockEntity be = eb.newBlockEntity(e.getKey(), e.getValue());
                if (be != null) setBlockEntity(be);
            }
        }
        entities.removeIf(e -> !(e instanceof ServerPlayer));
        ListTag entityList = root.getList("Entities", Tag.TAG_COMPOUND);
        for (int i = 0; i < entityList.size(); i++) EntityType.create(entityList.getCompound(i), this).ifPresent(this::addFreshEntity);
    }

    /** Calls onLoad() on every block entity, as a chunk coming back from disk does. */
    public void onLoadBlockEntities() {
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) if (!be.isRemoved()) be.onLoad();
    }
}
