// Stand-in for net.minecraft.world.entity.EntityType, which this project cannot fetch.
package net.minecraft.world.entity;

import java.util.Optional;
import org.jetbrains.annotations.Nullable;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

/**
 * Registers only these five types, and a type here carries no mob category, fire immunity or
 * tracking range, unlike vanilla's EntityType.
 */
public class EntityType<T extends Entity> {
    public static final EntityType<ItemEntity> ITEM = register("item", Builder.<ItemEntity>of(ItemEntity::new).sized(0.25F, 0.25F).eyeHeight(0.2125F));
    public static final EntityType<Arrow> ARROW = register("arrow", Builder.<Arrow>of(Arrow::new).sized(0.5F, 0.5F).eyeHeight(0.13F));
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = register("lightning_bolt", Builder.<LightningBolt>of(LightningBolt::new).noSave().sized(0.0F, 0.0F));
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Builder.<Zombie>of(Zombie::new).sized(0.6F, 1.95F).eyeHeight(1.74F));
    public static final EntityType<Player> PLAYER = register("player", Builder.<Player>of((t, l) -> null).noSave().sized(0.6F, 1.8F).eyeHeight(1.62F));

    private final String id;
    private final EntityFactory<T> factory;
    private final float width, height, eyeHeight;
    private final boolean serialize;

    private EntityType(String id, EntityFactory<T> factory, float width, float height, float eyeHeight, boolean serialize) {
        this.id = id;
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
        this.serialize = serialize;
    }

    private static <T extends Entity> EntityType<T> register(String name, Builder<T> builder) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(name), builder.build(name));
    }

    public static Optional<EntityType<?>> byString(String key) {
        ResourceLocation id = ResourceLocation.tryParse(key);
        return id == null ? Optional.empty() : BuiltInRegistries.ENTITY_TYPE.getOptional(id);
    }
    public static ResourceLocation getKey(EntityType<?> type) { return BuiltInRegistries.ENTITY_TYPE.getKey(type); }

    @Nullable public T create(Level level) { return factory.create(this, level); }
    /** Re-creates a saved entity from its "id" and loads its data. */
    public static Optional<Entity> create(net.minecraft.nbt.CompoundTag tag, Level level) {
        return byString(tag.getString("id")).map(type -> type.create(level)).map(e -> { e.load(tag); return e; });
    }
    public boolean canSerialize() { return serialize; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public float getEyeHeight() { return eyeHeight; }
    public String getDescriptionId() { return "entity.minecraft." + id; }
    public Component getDescription() { return Component.translatable(getDescriptionId()); }
    @Override public String toString() { return "minecraft:" + id; }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        @Nullable T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F, height = 1.8F;
        private float eyeHeight = -1;
        private boolean serialize = true;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory) { return new Builder<>(factory); }
        public Builder<T> sized(float width, float height) { this.width = width; this.height = height; return this; }
        public Builder<T> eyeHeight(float eyeHeight) { this.eyeHeight = eyeHeight; return this; }
        public Builder<T> noSave() { serialize = false; return this; }
        public EntityType<T> build(String id) {
            return new EntityType<>(id, factory, width, height, eyeHeight < 0 ? height * 0.85F : eyeHeight, serialize);
        }
    }
}
