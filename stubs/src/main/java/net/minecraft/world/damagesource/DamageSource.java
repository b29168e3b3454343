// Stand-in for net.minecraft.world.damagesource.DamageSource, which this project cannot fetch.
package net.minecraft.world.damagesource;

import java.util.Set;
import org.jetbrains.annotations.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    /** The vanilla damage type tags this stand-in consults, as sets of type keys. */
    private static final Set<ResourceKey<DamageType>> BYPASSES_ARMOR = Set.of(DamageTypes.ON_FIRE, DamageTypes.GENERIC, DamageTypes.WITHER,
            DamageTypes.FALL, DamageTypes.MAGIC, DamageTypes.FELL_OUT_OF_WORLD, DamageTypes.GENERIC_KILL);
    private static final Set<ResourceKey<DamageType>> IS_FIRE = Set.of(DamageTypes.IN_FIRE, DamageTypes.ON_FIRE, DamageTypes.LAVA,
            DamageTypes.LIGHTNING_BOLT);
    private static final Set<ResourceKey<DamageType>> BYPASSES_INVULNERABILITY = Set.of(DamageTypes.FELL_OUT_OF_WORLD, DamageTypes.GENERIC_KILL);

    private final ResourceKey<DamageType> key;
    private final DamageType type;
    @Nullable private final Entity causingEntity, directEntity;

    public DamageSource(ResourceKey<DamageType> key, DamageType type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.key = key;
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    @Nullable public Entity getDirectEntity() { return directEntity; }
    @Nullable public Entity getEntity() { return causingEntity; }
    /**
     * The game's DamageSource can also hold a fixed position given when it is built and returns
     * that first; this stub has only the direct entity's position, so a source without one gives
     * null.
     */
    @Nullable public Vec3 getSourcePosition() { return directEntity != null ? directEntity.position() : null; }
    public boolean is(ResourceKey<DamageType> key) { return this.key.equals(key); }
    public boolean isCreativePlayer() { return causingEntity instanceof Player p && p.getAbilities().instabuild; }
    public boolean isFire() { return IS_FIRE.contains(key); }
    public boolean bypassesArmor() { return BYPASSES_ARMOR.contains(key); }
    public boolean bypassesInvulnerability() { return BYPASSES_INVULNERABILITY.contains(key); }

    /** "%1$s was slain by %2$s" and friends, as plain text (English). */
    public Component getLocalizedDeathMessage(LivingEntity victim) {
        String who = victim.getDisplayName().getString();
        Entity killer = causingEntity != null ? causingEntity : directEntity;
        if (killer == null) {
            LivingEntity credit = victim.getKillCredit();
            // The game builds this text from a translation key per msg id; here msg ids not listed
            // fall back to "died".
            String base = switch (type.msgId()) {
                case "inFire", "onFire" -> "burned to death";
                case "lava" -> "tried to swim in lava";
                case "fall" -> "hit the ground too hard";
                case "magic" -> "was killed by magic";
                case "wither" -> "withered away";
                case "lightningBolt" -> "was struck by lightning";
                case "outOfWorld" -> "fell out of the world";
                case "genericKill" -> "was killed";
                default -> "died";
            };
            return Component.literal(who + " " + base + (credit != null ? " whilst fighting " + credit.getDisplayName().getString() : ""));
        }
        String by = killer.getDisplayName().getString();
        String verb = switch (type.msgId()) {
            case "arrow" -> "was shot by";
            default -> "was slain by";
        };
        return Component.literal(who + " " + verb + " " + by);
    }

    @Override public String toString() { return "DamageSource (" + type.msgId() + ")"; }
}
