// Stand-in for net.minecraft.world.entity.monster.Zombie, which this project cannot fetch.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Zombie extends Mob {
    public Zombie(EntityType<? extends Zombie> type, Level level) { super(type, level); }
    public Zombie(Level level) { this(EntityType.ZOMBIE, level); }

    public static AttributeSupplier.Builder createAttributes() {
        // Leaves out the spawn-reinforcements-chance attribute that the game's zombie also adds.
        return Mob.createMobAttributes().add(Attributes.FOLLOW_RANGE, 35.0).add(Attributes.MOVEMENT_SPEED, 0.23F)
                .add(Attributes.ATTACK_DAMAGE, 3.0).add(Attributes.ARMOR, 2.0);
    }
}
