// Stand-in for net.minecraft.world.damagesource.DamageSources, which this project cannot fetch.
package net.minecraft.world.damagesource;

import java.util.HashMap;
import java.util.Map;
import org.jetbrains.annotations.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;

/** Builds damage sources of the vanilla damage types (msg ids as in the vanilla data pack). */
public class DamageSources {
    /**
     * Types come from this fixed map of twelve keys rather than from the game's damage-type
     * registry, which data packs fill; a key not listed here gives a source with a null type.
     */
    private static final Map<ResourceKey<DamageType>, DamageType> TYPES = new HashMap<>();
    static {
        type(DamageTypes.IN_FIRE, "inFire"); type(DamageTypes.LIGHTNING_BOLT, "lightningBolt"); type(DamageTypes.ON_FIRE, "onFire");
        type(DamageTypes.LAVA, "lava"); type(DamageTypes.FALL, "fall"); type(DamageTypes.FELL_OUT_OF_WORLD, "outOfWorld");
        type(DamageTypes.GENERIC, "generic"); type(DamageTypes.MAGIC, "magic"); type(DamageTypes.WITHER, "wither");
        type(DamageTypes.PLAYER_ATTACK, "player"); type(DamageTypes.ARROW, "arrow"); type(DamageTypes.GENERIC_KILL, "genericKill");
    }

    private static void type(ResourceKey<DamageType> key, String msgId) { TYPES.put(key, new DamageType(msgId)); }

    public DamageSource source(ResourceKey<DamageType> key) { return source(key, null, null); }
    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity entity) { return source(key, entity, entity); }
    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity direct, @Nullable Entity causing) {
        return new DamageSource(key, TYPES.get(key), direct, causing);
    }

    public DamageSource lightningBolt() { return source(DamageTypes.LIGHTNING_BOLT); }
    public DamageSource onFire() { return source(DamageTypes.ON_FIRE); }
    public DamageSource fall() { return source(DamageTypes.FALL); }
    public DamageSource generic() { return source(DamageTypes.GENERIC); }
    public DamageSource magic() { return source(DamageTypes.MAGIC); }
    public DamageSource wither() { return source(DamageTypes.WITHER); }
    public DamageSource genericKill() { return source(DamageTypes.GENERIC_KILL); }
    public DamageSource playerAttack(Player player) { return source(DamageTypes.PLAYER_ATTACK, player); }
    public DamageSource arrow(AbstractArrow arrow, @Nullable Entity owner) { return source(DamageTypes.ARROW, arrow, owner); }
}
