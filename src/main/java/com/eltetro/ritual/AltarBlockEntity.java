/*
 * Holds an altar's bound biome, ritual-active flag and ritual status text, persists them to block
 * NBT, and sends the same fields to clients through the update tag and packet. Each setter marks
 * the entity dirty and, on the server, pushes a block update so clients reload those fields, while
 * the animation controller reads the active flag to pick its looping animation. On a server the
 * altar keeps an entry in SoulSaveData keyed by dimension and position, added on load and whenever
 * its biome is set, and removed when the entity is removed.
 */
package com.eltetro.ritual;

import com.eltetro.data.SoulSaveData;
import com.eltetro.registry.ModBlockEntities;
import com.eltetro.soul.AltarBiome;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Block entity for the altar — stores the locked soul biome, the active-ritual flag, and the GeckoLib
 * model/animation. The altar registers into {@link SoulSaveData} while it is loaded on the server.
 */
public class AltarBlockEntity extends BlockEntity implements GeoBlockEntity {

    /**
     * Both animations loop indefinitely; the controller swaps between them according to the ritual
     * flag.
     */
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.altar.idle");
    private static final RawAnimation ACTIVE = RawAnimation.begin().thenLoop("animation.altar.active");

    @Nullable private AltarBiome biome;
    private boolean ritualActive;
    /** Short ritual phase label; cleared when the ritual ends. */
    private String ritualStatus = "";
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public AltarBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ALTAR.get(), pos, state);
    }

    @Nullable
    public AltarBiome getBiome() {
        return biome;
    }

    public boolean isRitualActive() {
        return ritualActive;
    }

    public String getRitualStatus() {
        return ritualStatus;
    }

    /** Flip the ritual state and sync — drives the model to its active loop. */
    public void setRitualActive(boolean active) {
        // Returning early on an unchanged value avoids a redundant dirty mark and network update.
        if (ritualActive == active) return;
        ritualActive = active;
        // Ending a ritual clears the status text, so a stale phase label is not kept or synced
        // after the ritual stops.
        if (!active) ritualStatus = "";
        setChanged();
        if (level != null && !level.isClientSide) {
            // Old and new block state are identical because only entity data changed; flag 3
            // notifies neighbours and sends the update to clients.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }

    public void setRitualStatus(String status) {
        if (ritualStatus.equals(status)) return;
        ritualStatus = status;
        setChanged();
        if (level != null && !level.isClientSide) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }

    /** Binds this altar to a biome; on the server also registers it and syncs. */
    public void setBiome(@Nullable AltarBiome biome) {
        this.biome = biome;
        setChanged();
        if (level instanceof ServerLevel sl) {
            // The biome is passed even when null, so unbinding still writes an entry for this
            // position rather than removing it.
            SoulSaveData.get(sl).addAltar(GlobalPos.of(sl.dimension(), worldPosition), biome);
            sl.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        if (level instanceof ServerLevel sl) {
            // Runs on every load, so altars re-enter the registry after their chunk reloads, with
            // whatever biome was read from NBT.
            SoulSaveData.get(sl).addAltar(GlobalPos.of(sl.dimension(), worldPosition), biome);
        }
    }

    @Override
    public void setRemoved() {
        // Unregisters before the superclass marks the entity removed, while level is still
        // available.
        if (level instanceof ServerLevel sl) SoulSaveData.get(sl).removeAltar(GlobalPos.of(sl.dimension(), worldPosition));
        super.setRemoved();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 6 is the transition length in ticks; the lambda re-reads ritualActive on each
        // evaluation, so a synced flag change switches the loop.
        controllers.add(new AnimationController<>(this, "main", 6, state ->
                state.setAndContinue(ritualActive ? ACTIVE : IDLE)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveAdditional(tag, provider);
        // The biome is stored by enum name; empty status is omitted, and loading reads a missing
        // string key as empty.
        if (biome != null) tag.putString("biome", biome.name());
        tag.putBoolean("active", ritualActive);
        if (!ritualStatus.isEmpty()) tag.putString("ritual_status", ritualStatus);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.loadAdditional(tag, provider);
        // A missing key yields null, leaving the altar unbound.
        biome = tag.contains("biome") ? AltarBiome.parse(tag.getString("biome")) : null;
        ritualActive = tag.getBoolean("active");
        ritualStatus = tag.getString("ritual_status");
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider provider) {
        CompoundTag tag = super.getUpdateTag(provider);
        // Reusing saveAdditional makes the client copy carry the biome, flag and status exactly as
        // saved.
        saveAdditional(tag, provider);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet is built from getUpdateTag, so each sendBlockUpdated delivers these fields to
        // clients.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
