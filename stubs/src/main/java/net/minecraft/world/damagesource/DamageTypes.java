// Stand-in for net.minecraft.world.damagesource.DamageTypes, which this project cannot fetch.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface DamageTypes {
    ResourceKey<DamageType> IN_FIRE = create("in_fire");
    ResourceKey<DamageType> LIGHTNING_BOLT = create("lightning_bolt");
    ResourceKey<DamageType> ON_FIRE = create("on_fire");
    ResourceKey<DamageType> LAVA = create("lava");
    ResourceKey<DamageType> HOT_FLOOR = create("hot_floor");
    ResourceKey<DamageType> IN_WALL = create("in_wall");
    ResourceKey<DamageType> DROWN = create("drown");
    ResourceKey<DamageType> STARVE = create("starve");
    ResourceKey<DamageType> CACTUS = create("cactus");
    ResourceKey<DamageType> FALL = create("fall");
    ResourceKey<DamageType> FLY_INTO_WALL = create("fly_into_wall");
    ResourceKey<DamageType> FELL_OUT_OF_WORLD = create("out_of_world");
    ResourceKey<DamageType> GENERIC = create("generic");
    ResourceKey<DamageType> MAGIC = create("magic");
    ResourceKey<DamageType> WITHER = create("wither");
    ResourceKey<DamageType> DRAGON_BREATH = create("dragon_breath");
    ResourceKey<DamageType> FREEZE = create("freeze");
    ResourceKey<DamageType> FALLING_BLOCK = create("falling_block");
    ResourceKey<DamageType> MOB_ATTACK = create("mob_attack");
    ResourceKey<DamageType> MOB_ATTACK_NO_AGGRO = create("mob_attack_no_aggro");
    ResourceKey<DamageType> PLAYER_ATTACK = create("player_attack");
    ResourceKey<DamageType> ARROW = create("arrow");
    ResourceKey<DamageType> TRIDENT = create("trident");
    ResourceKey<DamageType> MOB_PROJECTILE = create("mob_projectile");
    ResourceKey<DamageType> FIREBALL = create("fireball");
    ResourceKey<DamageType> THROWN = create("thrown");
    ResourceKey<DamageType> INDIRECT_MAGIC = create("indirect_magic");
    ResourceKey<DamageType> THORNS = create("thorns");
    ResourceKey<DamageType> EXPLOSION = create("explosion");
    ResourceKey<DamageType> PLAYER_EXPLOSION = create("player_explosion");
    ResourceKey<DamageType> GENERIC_KILL = create("generic_kill");

    private static ResourceKey<DamageType> create(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name));
    }
}
