package com.eltetro.data;

import com.eltetro.config.SoulboundConfig;
import com.eltetro.curse.CurseAspect;
import com.eltetro.soul.AltarBiome;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Server-wide persistent data (stored in the overworld data storage):
 * <ul>
 *   <li>per-player bound item + lifetime bind accounting + cursed state / curse level;</li>
 *   <li>the NON-CONSUMING registry of which item id is claimed by a soul, and by whom (uniqueness);</li>
 *   <li>every discovered Soul Altar's position + the biome it was formed in.</li>
 * </ul>
 */
public final class SoulSaveData extends SavedData {
    public static final String NAME = "eltetro_data";
    private static final Random RANDOM = new Random();

    private final Map<UUID, PlayerSoulData> players = new HashMap<>();
    /** itemId -> owner UUID. */
    private final Map<ResourceLocation, UUID> claims = new HashMap<>();
    /** Discovered Soul Altars and the biome each was formed in (null biome = none recorded). */
    private final Map<GlobalPos, AltarBiome> altars = new LinkedHashMap<>();

    /**
     * Always resolves through the overworld storage, so every dimension shares one instance; the
     * null data-fixer type skips datafixing on load.
     */
    public static SoulSaveData get(MinecraftServer server) {
        ServerLevel overworld = server.overworld();
        return overworld.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(SoulSaveData::new, SoulSaveData::load, null), NAME);
    }

    public static SoulSaveData get(Level level) {
        return get(level.getServer());
    }

    // ---------------------------------------------------------------- players

    public PlayerSoulData player(UUID id) {
        // Creates and stores an entry on first access without calling setDirty; the entry is only
        // persisted once some mutator later marks the data dirty.
        return players.computeIfAbsent(id, k -> new PlayerSoulData());
    }

    public boolean hasBound(UUID id) {
        PlayerSoulData d = players.get(id);
        return d != null && d.isBound();
    }

    public ItemStack getBound(UUID id) {
        PlayerSoulData d = players.get(id);
        return d != null && d.isBound() ? d.boundItem : ItemStack.EMPTY;
    }

    public void setBound(UUID id, ItemStack stack) {
        // Stores a copy so later changes to the caller's stack do not alter the saved bound item.
        player(id).boundItem = stack == null ? ItemStack.EMPTY : stack.copy();
        setDirty();
    }

    public void clearBound(UUID id) {
        player(id).boundItem = ItemStack.EMPTY;
        setDirty();
    }

    /** Rolls (once) and returns this player's lifetime bind cap. */
    public int maxBinds(UUID id) {
        PlayerSoulData d = player(id);
        // A negative cap means "not yet rolled"; rolling happens once and is then persisted.
        if (d.maxBinds < 0) {
            int min = SoulboundConfig.MIN_LIFETIME_BINDS.get();
            // Clamps max to at least min, so an inverted config still yields a fixed cap of min.
            // Example: min 3, max 5 gives nextInt(3), so 3, 4 or 5.
            int max = Math.max(min, SoulboundConfig.MAX_LIFETIME_BINDS.get());
            d.maxBinds = min + (max > min ? RANDOM.nextInt(max - min + 1) : 0);
            setDirty();
        }
        return d.maxBinds;
    }

    public int bindsUsed(UUID id) {
        return player(id).bindsUsed;
    }

    public void incrementBindsUsed(UUID id) {
        player(id).bindsUsed++;
        setDirty();
    }

    public void decrementBindsUsed(UUID id) {
        PlayerSoulData d = player(id);
        // Floors at zero so a rollback with nothing spent cannot go negative.
        d.bindsUsed = Math.max(0, d.bindsUsed - 1);
        setDirty();
    }

    public boolean canBind(UUID id) {
        // Calling this may roll and persist the cap as a side effect.
        return bindsUsed(id) < maxBinds(id);
    }

    /** Permanently extends this player's bind cap by {@code amount}. */
    public void increaseMaxBinds(UUID id, int amount) {
        // Goes through maxBinds(id) so an unrolled cap (-1) is rolled before the amount is added,
        // rather than adding to -1.
        player(id).maxBinds = maxBinds(id) + amount;
        setDirty();
    }

    public int soulAnchorsUsed(UUID id) {
        return player(id).soulAnchorsUsed;
    }

    /** Records one Soul Anchor consumption. */
    public void incrementSoulAnchorsUsed(UUID id) {
        player(id).soulAnchorsUsed++;
        setDirty();
    }

    // ----------------------------------------------------------------- curse

    public boolean isCursed(UUID id) {
        return player(id).cursed;
    }

    public void setCursed(UUID id, boolean cursed) {
        player(id).cursed = cursed;
        setDirty();
    }

    public int curseLevel(UUID id) {
        return player(id).curseLevel;
    }

    public void setCurseLevel(UUID id, int level) {
        player(id).curseLevel = level;
        setDirty();
    }

    /** The player's curse aspect, as parsed by {@link com.eltetro.curse.CurseAspect#parse}. */
    public CurseAspect curseAspect(UUID id) {
        return CurseAspect.parse(player(id).curseAspect);
    }

    public void setCurseAspect(UUID id, CurseAspect aspect) {
        // A null aspect is stored as NONE, matching the default used on load.
        player(id).curseAspect = (aspect == null ? CurseAspect.NONE : aspect).name();
        setDirty();
    }

    public List<UUID> allBoundPlayerIds() {
        List<UUID> out = new ArrayList<>();
        players.forEach((id, d) -> {
            if (d.isBound()) out.add(id);
        });
        return out;
    }

    // ---------------------------------------------------------------- claims

    /** The player a given item is claimed by, or {@code null} if unclaimed. */
    public UUID claimedBy(Item item) {
        return claims.get(key(item));
    }

    /** True if items of this type are claimed by a DIFFERENT player and no explicit grant has been given. */
    public boolean isClaimedByOther(Item item, UUID player, boolean hasTheftGrant) {
        UUID owner = claims.get(key(item));
        // Unclaimed items, items the player claims themselves, and holders of the grant all return
        // false.
        return owner != null && !owner.equals(player) && !hasTheftGrant;
    }

    /** Records the claim of this item type for {@code player}. */
    public void claim(Item item, UUID player) {
        // Overwrites any existing owner without a check; callers must test isClaimedByOther first
        // if they need uniqueness.
        claims.put(key(item), player);
        setDirty();
    }

    /** Removes the claim UNCONDITIONALLY. */
    public void release(Item item) {
        if (claims.remove(key(item)) != null) setDirty();
    }

    /** Removes the claim ONLY if it is still held by {@code expectedOwner}. */
    public void release(Item item, UUID expectedOwner) {
        UUID cur = claims.get(key(item));
        // Guards against releasing a claim that has since passed to another player.
        if (cur != null && cur.equals(expectedOwner)) {
            claims.remove(key(item));
            setDirty();
        }
    }

    // ---------------------------------------------------------------- altars

    public void addAltar(GlobalPos pos, AltarBiome biome) {
        altars.put(pos, biome);
        setDirty();
    }

    public void removeAltar(GlobalPos pos) {
        if (altars.remove(pos) != null) setDirty();
    }

    /** The biome an altar was formed in, or null if none is recorded. */
    public AltarBiome biomeAt(GlobalPos pos) {
        return altars.get(pos);
    }

    public Map<GlobalPos, AltarBiome> altars() {
        // Returns the live map, so changes made through it skip setDirty.
        return altars;
    }

    /** Nearest discovered altar in the given dimension within {@code maxDist}, or null. */
    public GlobalPos nearestAltar(ResourceKey<Level> dim, BlockPos from, double maxDist) {
        GlobalPos best = null;
        // Comparison happens in squared distance to avoid a sqrt per altar. Example: maxDist 16
        // allows distSqr up to 256.
        double bestSq = maxDist * maxDist;
        for (GlobalPos gp : altars.keySet()) {
            if (!gp.dimension().equals(dim)) continue;
            double dsq = gp.pos().distSqr(from);
            // Uses <= so an altar exactly at maxDist counts, and on ties the later altar in
            // insertion order wins.
            if (dsq <= bestSq) {
                bestSq = dsq;
                best = gp;
            }
        }
        return best;
    }

    private static ResourceLocation key(Item item) {
        return BuiltInRegistries.ITEM.getKey(item);
    }

    // ------------------------------------------------------------------- NBT

    @Override
    public CompoundTag save(CompoundTag root, HolderLookup.Provider provider) {
        CompoundTag playersTag = new CompoundTag();
        players.forEach((id, d) -> playersTag.put(id.toString(), d.save(provider)));
        root.put("players", playersTag);

        CompoundTag claimsTag = new CompoundTag();
        // Claim keys are item ids in string form and are read back with tryParse.
        claims.forEach((item, owner) -> claimsTag.putUUID(item.toString(), owner));
        root.put("claims", claimsTag);

        ListTag altarsTag = new ListTag();
        altars.forEach((gp, biome) -> {
            CompoundTag altarTag = new CompoundTag();
            altarTag.putString("dim", gp.dimension().location().toString());
            altarTag.putInt("x", gp.pos().getX());
            altarTag.putInt("y", gp.pos().getY());
            altarTag.putInt("z", gp.pos().getZ());
            // The biome is omitted when null, and load maps an absent key back to null.
            if (biome != null) altarTag.putString("biome", biome.name());
            altarsTag.add(altarTag);
        });
        root.put("altars", altarsTag);
        return root;
    }

    public static SoulSaveData load(CompoundTag root, HolderLookup.Provider provider) {
        SoulSaveData data = new SoulSaveData();

        CompoundTag playersTag = root.getCompound("players");
        for (String k : playersTag.getAllKeys()) {
            try {
                data.players.put(UUID.fromString(k), PlayerSoulData.load(playersTag.getCompound(k), provider));
            } catch (IllegalArgumentException ignored) {
                // skip a corrupt id rather than failing the whole load
            }
        }

        CompoundTag claimsTag = root.getCompound("claims");
        for (String k : claimsTag.getAllKeys()) {
            ResourceLocation rl = ResourceLocation.tryParse(k);
            // Malformed item-id keys are dropped so one bad entry does not abort loading.
            if (rl != null) data.claims.put(rl, claimsTag.getUUID(k));
        }

        // Tag type 10 selects compound entries; getList returns an empty list if the key is
        // missing or the element type differs.
        ListTag altarsTag = root.getList("altars", Tag.TAG_COMPOUND);
        for (int i = 0; i < altarsTag.size(); i++) {
            CompoundTag altarTag = altarsTag.getCompound(i);
            ResourceLocation dimRl = ResourceLocation.tryParse(altarTag.getString("dim"));
            // An altar with an unparseable dimension is skipped rather than placed in an invalid
            // key.
            if (dimRl == null) continue;
            GlobalPos gp = GlobalPos.of(ResourceKey.create(Registries.DIMENSION, dimRl),
                    new BlockPos(altarTag.getInt("x"), altarTag.getInt("y"), altarTag.getInt("z")));
            AltarBiome biome = altarTag.contains("biome") ? AltarBiome.parse(altarTag.getString("biome")) : null;
            data.altars.put(gp, biome); // biome null when none was saved
        }
        return data;
    }
}
