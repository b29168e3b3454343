// Stand-in for net.minecraft.world.entity.ai.attributes.DefaultAttributes, which this project cannot fetch.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;

public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();
    private static AttributeSupplier living;

    public static synchronized AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        if (SUPPLIERS.isEmpty()) {
            SUPPLIERS.put(EntityType.PLAYER, Player.createAttributes().build());
            SUPPLIERS.put(EntityType.ZOMBIE, Zombie.createAttributes().build());
            living = LivingEntity.createLivingAttributes().build();
        }
        // Other types get bare living attributes; the game keeps defaults for every living type.
        return SUPPLIERS.getOrDefault(type, living);
    }
}
