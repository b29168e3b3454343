// Stand-in for net.minecraft.server.MinecraftServer, which this project cannot fetch.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * The integrated server: an overworld, a nether and an end, the player list, the command dispatcher
 * (its Commands constructor fires RegisterCommandsEvent), the profile cache and the advancements.
 * Host hooks: tickServer, saveWorld / loadWorld, stopServer.
 */
public class MinecraftServer {
    private final RegistryAccess.Frozen registryAccess = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final GameProfileCache profileCache = new GameProfileCache();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final Commands commands;
    private int tickCount;
    private boolean running = true;

    public MinecraftServer() {
        BuiltInRegistries.BLOCK.bindTags(BlockTags.loadVanillaTags());
        // Always exactly these three levels; Minecraft creates one per dimension in the registry,
        // datapack ones included.
        for (ResourceKey<Level> key : java.util.List.of(Level.OVERWORLD, Level.NETHER, Level.END)) levels.put(key, new ServerLevel(this, key));
        commands = new Commands(Commands.CommandSelection.INTEGRATED, Commands.createValidationContext(registryAccess));
    }

    public RegistryAccess.Frozen registryAccess() { return registryAccess; }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public PlayerList getPlayerList() { return playerList; }
    public GameProfileCache getProfileCache() { return profileCache; }
    public ServerAdvancementManager getAdvancements() { return advancements; }
    public Commands getCommands() { return commands; }
    /** The console's command source: level 4, feedback printed as "[Server] text". */
    public net.minecraft.commands.CommandSourceStack createCommandSourceStack() {
        ServerLevel level = overworld();
        return new net.minecraft.commands.CommandSourceStack(c -> System.out.println("[Server] " + c.getString()),
                level == null ? net.minecraft.world.phys.Vec3.ZERO : net.minecraft.world.phys.Vec3.atLowerCornerOf(level.getSharedSpawnPos()),
                net.minecraft.world.phys.Vec2.ZERO, level, 4, "Server", net.minecraft.network.chat.Component.literal("Server"), this, null);
    }
    public int getTickCount() { return tickCount; }
    public boolean isRunning() { return running; }
    public int getOperatorUserPermissionLevel() { return 4; }

    /** Permission level of a profile: its operator level, 0 for non-operators. */
    public int getProfilePermissions(GameProfile profile) { return playerList.getOpLevel(profile); }

    /**
     * One server tick, as vanilla orders it: ServerTickEvent.Pre, tick count, every level's tick (block
     * entities, entities), every player's doTick() (the connection's part), ServerTickEvent.Post; then the
     * boss bar changes of this tick are printed.
     */
    public void tickServer(BooleanSupplier hasTimeLeft) {
        // hasTimeLeft is ignored here, whereas Minecraft passes it on into level ticking.
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
        tickCount++;
        for (ServerLevel level : levels.values()) level.tick();
        for (ServerPlayer p : new java.util.ArrayList<>(playerList.getPlayers())) p.doTick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
        ServerBossEvent.flushPending();
    }

    // ---------------------------------------------------------------- persistence (host save/restart)

    /** Saves everything into one tag: levels (blocks, block entities, entities, saved data), players, ops, profiles. */
    public CompoundTag saveWorld() {
        CompoundTag root = new CompoundTag(), levelsTag = new CompoundTag();
        for (Map.Entry<ResourceKey<Level>, ServerLevel> e : levels.entrySet()) levelsTag.put(e.getKey().location().toString(), e.getValue().saveLevel());
        root.put("levels", levelsTag);
        root.put("playerList", playerList.saveToTag());
        ListTag profiles = new ListTag();
        for (GameProfile p : profileCache.profiles()) {
            CompoundTag t = new CompoundTag();
            t.putString("id", p.getId().toString());
            t.putString("name", p.getName());
            profiles.add(t);
        }
        root.put("profiles", profiles);
        root.putInt("Ticks", tickCount);
        return root;
    }

    /** Restores a saveWorld() tag into this fresh server (before players join); block entities then get onLoad(). */
    public void loadWorld(CompoundTag root) {
        CompoundTag levelsTag = root.getCompound("levels");
        for (Map.Entry<ResourceKey<Level>, ServerLevel> e : levels.entrySet()) {
            String id = e.getKey().location().toString();
            if (levelsTag.contains(id)) e.getValue().loadLevel(levelsTag.getCompound(id));
        }
        playerList.loadFromTag(root.getCompound("playerList"));
        ListTag profiles = root.getList("profiles", Tag.TAG_COMPOUND);
        for (int i = 0; i < profiles.size(); i++) {
            CompoundTag t = profiles.getCompound(i);
            profileCache.add(new GameProfile(UUID.fromString(t.getString("id")), t.getString("name")));
        }
        tickCount = root.getInt("Ticks");
        for (ServerLevel level : levels.values()) level.onLoadBlockEntities();
    }

    /**
     * Stops the server as vanilla does: every player leaves (PlayerLoggedOutEvent, data saved), the world is
     * saved, ServerStoppedEvent fires and the current server is cleared. Returns the saved world.
     */
    public CompoundTag stopServer() {
        running = false;
        playerList.removeAll();
        CompoundTag world = saveWorld();
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(this));
        if (ServerLifecycleHooks.getCurrentServer() == this) ServerLifecycleHooks.setCurrentServer(null);
        return world;
    }
}
