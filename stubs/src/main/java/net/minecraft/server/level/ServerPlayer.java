// Stand-in for net.minecraft.server.level.ServerPlayer, which this project cannot fetch.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.OptionalInt;
import java.util.function.Consumer;
import org.jetbrains.annotations.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public class ServerPlayer extends Player {
    /** Host hook: a menu was opened on the server (containerMenu is set); the client side builds its screen from it. */
    public static MenuOpenHook menuOpenHook = (player, menu, provider, extraData) -> { };
    /** Host hook: the server closed the player's open menu (after menu.removed(player)). */
    public static Consumer<ServerPlayer> menuCloseHook = player -> { };
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";

    public final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;
    public final ServerPlayerGameMode gameMode;
    private final PlayerAdvancements advancements;
    private ClientInformation clientInformation;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile, ClientInformation clientInformation) {
        super(level, level.getSharedSpawnPos(), 0.0F, gameProfile);
        this.server = server;
        this.connection = new ServerGamePacketListenerImpl(this);
        this.gameMode = new ServerPlayerGameMode(this);
        this.advancements = new PlayerAdvancements(this);
        this.clientInformation = clientInformation;
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    @Override public MinecraftServer getServer() { return server; }
    public PlayerAdvancements getAdvancements() { return advancements; }
    public ClientInformation clientInformation() { return clientInformation; }

    // ---- game mode and permissions
    @Override public boolean isCreative() { return gameMode.getGameModeForPlayer() == GameType.CREATIVE; }
    @Override public boolean isSpectator() { return gameMode.getGameModeForPlayer() == GameType.SPECTATOR; }
    public int getPermissionLevel() { return server.getProfilePermissions(getGameProfile()); }
    /** The source of a command this player runs: its feedback goes to this player, its permission is the op level. */
    public net.minecraft.commands.CommandSourceStack createCommandSourceStack() {
        return new net.minecraft.commands.CommandSourceStack(this::sendSystemMessage, position(),
                new net.minecraft.world.phys.Vec2(getXRot(), getYRot()), serverLevel(), getPermissionLevel(),
                getName().getString(), getDisplayName(), server, this);
    }

    // ---- messages: printed as what this player sees
    @Override public void sendSystemMessage(Component message) { sendSystemMessage(message, false); }
    public void sendSystemMessage(Component message, boolean overlay) {
        System.out.println("[" + getGameProfile().getName() + (overlay ? " action bar" : "") + "] " + message.getString());
    }
    @Override public void displayClientMessage(Component message, boolean actionBar) { sendSystemMessage(message, actionBar); }

    // ---- menus
    @Override public OptionalInt openMenu(@Nullable MenuProvider provider) { return openMenu(provider, null); }
    @Override
    public OptionalInt openMenu(@Nullable MenuProvider provider, @Nullable Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        // A null menu returns empty without the action-bar message vanilla shows a spectator who
        // can't open it.
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        menuOpenHook.onOpen(this, menu, provider, extraDataWriter);
        return OptionalInt.of(containerCounter);
    }
    @Override
    public void closeContainer() {
        doCloseContainer();
        menuCloseHook.accept(this);
    }
    public void doCloseContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        // Leaves containerMenu null; vanilla points it back at inventoryMenu, so code here treats
        // null as no open menu.
        containerMenu = null;
    }

    // ---- movement
    public void teleportTo(ServerLevel newLevel, double x, double y, double z, float yRot, float xRot) {
        if (newLevel != level()) {
            ServerLevel old = serverLevel();
            old.removePlayerImmediately(this, RemovalReason.CHANGED_DIMENSION);
            setLevel(newLevel);
            moveTo(x, y, z, yRot, xRot);
            newLevel.addDuringTeleport(this);
        } else {
            moveTo(x, y, z, yRot, xRot);
        }
    }

    /** Q: drops one (or the whole stack) of the selected item through ItemTossEvent. */
    public boolean drop(boolean fullStack) {
        if (getInventory().getSelected().isEmpty()) return false;
        return drop(getInventory().removeFromSelected(fullStack), true) != null;
    }

    // ---- death
    @Override
    public void die(DamageSource source) {
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this)).isCanceled()) return;
        if (dead) return;
        dead = true;
        // Always broadcast, built from the source alone; vanilla checks the showDeathMessages game
        // rule and takes the message from the combat tracker.
        server.getPlayerList().broadcastSystemMessage(source.getLocalizedDeathMessage(this), false);
        if (!isSpectator()) dropAllDeathLoot(source);
        clearFire();
    }

    /** A dead player stays (dead) in the level until the host respawns it. */
    @Override protected void tickDeath() { deathTime++; }

    /** Copies what survives a respawn from the old player object, as vanilla does when it rebuilds the player. */
    public void restoreFrom(ServerPlayer that, boolean keepEverything) {
        gameMode.changeGameModeForPlayer(that.gameMode.getGameModeForPlayer());
        if (keepEverything) {
            getInventory().replaceWith(that.getInventory());
            setHealth(that.getHealth());
            for (MobEffectInstance e : that.getActiveEffects()) addEffect(new MobEffectInstance(e));
            experienceLevel = that.experienceLevel;
            totalExperience = that.totalExperience;
            experienceProgress = that.experienceProgress;
        } else {
            // Inventory and experience are not carried over here; vanilla still keeps them when
            // keepInventory is on or the old player was a spectator.
            setHealth(getMaxHealth());
        }
        CompoundTag old = that.getPersistentData();
        if (old.contains(PERSISTED_NBT_TAG)) getPersistentData().put(PERSISTED_NBT_TAG, old.get(PERSISTED_NBT_TAG).copy());
    }

    // ---- ticking: tick() is the level's light tick, doTick() the connection's full player tick
    @Override
    public void tick() {
        if (invulnerableTime > 0) invulnerableTime--;
        if (containerMenu != null && !level().isClientSide() && !containerMenu.stillValid(this)) closeContainer();
    }

    public void doTick() {
        if (!isRemoved()) super.tick();
    }

    // ---- save / load
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("playerGameType", gameMode.getGameModeForPlayer().getId());
        // Advancement progress rides in the player's NBT here; vanilla keeps it in a separate
        // per-player advancements file.
        tag.put("stub_advancements", advancements.save());
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.contains("playerGameType")) gameMode.changeGameModeForPlayer(GameType.byId(tag.getInt("playerGameType")));
        if (tag.contains("stub_advancements", Tag.TAG_COMPOUND)) advancements.load(tag.getCompound("stub_advancements"));
    }

    @FunctionalInterface
    public interface MenuOpenHook {
        void onOpen(ServerPlayer player, AbstractContainerMenu menu, MenuProvider provider,
                    @Nullable Consumer<RegistryFriendlyByteBuf> extraDataWriter);
    }
}
