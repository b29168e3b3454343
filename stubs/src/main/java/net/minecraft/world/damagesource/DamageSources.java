// Stand-in for net.minecraft.world.damagesource.DamageSources, which this project cannot fetch.
package net.minecraft.world.damagesource;

import java.util.HashMap;
import java.util.Map;
import org.jetbrains.annotations.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;

/** Builds damage sources of the vanilla damage types (msg ids and exhaustion as in the vanilla data pack). */
public class DamageSources {
    private static final Map<ResourceKey<DamageType>, DamageType> TYPES = new HashMap<>();
    static {
        type(DamageTypes.IN_FIRE, "inFire"); type(DamageTypes.LIGHTNING_BOLT, "lightningBolt"); type(DamageTypes.ON_FIRE, "onFire");
        type(DamageTypes.LAVA, "lava"); type(DamageTypes.HOT_FLOOR, "hotFloor"); type(DamageTypes.IN_WALL, "inWall");
        type(DamageTypes.DROWN, "drown"); type(DamageTypes.STARVE, "starve"); type(DamageTypes.CACTUS, "cactus");
        type(DamageTypes.FALL, "fall"); type(DamageTypes.FLY_INTO_WALL, "flyIntoWall"); type(DamageTypes.FELL_OUT_OF_WORLD, "outOfWorld");
        type(DamageTypes.GENERIC, "generic"); type(DamageTypes.MAGIC, "magic"); type(DamageTypes.WITHER, "wither");
        type(DamageTypes.DRAGON_BREATH, "dragonBreath"); type(DamageTypes.FREEZE, "freeze"); type(DamageTypes.FALLING_BLOCK, "fallingBlock");
        type(DamageTypes.MOB_ATTACK, "mob"); type(DamageTypes.MOB_ATTACK_NO_AGGRO, "mob"); type(DamageTypes.PLAYER_ATTACK, "player");
        type(DamageTypes.ARROW, "arrow"); type(DamageTypes.TRIDENT, "trident"); type(DamageTypes.MOB_PROJECTILE, "mob");
        type(DamageTypes.FIREBALL, "fireball"); type(DamageTypes.THROWN, "thrown"); type(DamageTypes.INDIRECT_MAGIC, "indirectMagic");
        type(DamageTypes.THORNS, "thorns"); type(DamageTypes.EXPLOSION, "explosion"); type(DamageTypes.PLAYER_EXPLOSION, "explosion.player");
        type(DamageTypes.GENERIC_KILL, "genericKill");
    }

    private static void type(ResourceKey<DamageType> key, String msgId) {
        float exhaustion = DamageSource.BYPASSES_ARMOR.contains(key) && key != DamageTypes.GENERIC ? 0.0F : 0.1F;
        TYPES.put(key, new DamageType(msgId, exhaustion));
    }

    public DamageSource source(ResourceKey<DamageType> key) { return source(key, null, null); }
    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity entity) { return source(key, entity, entity); }
    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity direct, @Nullable Entity causing) {
        return new DamageSource(key, TYPES.get(key), direct, causing, null);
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
