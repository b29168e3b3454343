// Stand-in for net.minecraft.world.entity.item.ItemEntity, which this project cannot fetch.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;

/** An item lying in the world. It does not fall or drift: it stays where it was put. */
public class ItemEntity extends Entity {
    private static final int INFINITE_PICKUP_DELAY = 32767, INFINITE_LIFETIME = -32768;
    private ItemStack item = ItemStack.EMPTY;
    private int age, pickupDelay;
    public int lifespan = 6000;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(level, x, y, z, stack, level.random.nextDouble() * 0.2 - 0.1, 0.2, level.random.nextDouble() * 0.2 - 0.1);
    }
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        setDeltaMovement(dx, dy, dz);
        setItem(stack);
    }

    public ItemStack getItem() { return item; }
    public void setItem(ItemStack stack) { item = stack; }
    @Override public Component getName() {
        Component custom = getCustomName();
        return custom != null ? custom : Component.translatable(item.getDescriptionId());
    }

    public void setDefaultPickUpDelay() { pickupDelay = 10; }
    public void setPickUpDelay(int ticks) { pickupDelay = ticks; }

    @Override
    public void tick() {
        if (item.isEmpty()) { discard(); return; }
        // Nearby stacks of the same item never merge here, unlike in the game.
        super.tick();
        if (pickupDelay > 0 && pickupDelay != INFINITE_PICKUP_DELAY) pickupDelay--;
        if (age != INFINITE_LIFETIME) age++;
        // Expires without NeoForge's ItemExpireEvent, whose listeners can extend the lifespan in
        // the game.
        if (!level().isClientSide() && age >= lifespan) discard();
    }

    /** NeoForge pickup: ItemEntityPickupEvent.Pre (FALSE refuses; TRUE skips the delay check), then into the inventory. */
    @Override
    public void playerTouch(Player player) {
        if (level().isClientSide()) return;
        ItemStack stack = getItem();
        int count = stack.getCount();
        TriState canPickup = NeoForge.EVENT_BUS.post(new ItemEntityPickupEvent.Pre(player, this)).canPickup();
        if (canPickup == TriState.FALSE) return;
        // Skips the game's target-player check, take animation and pickup statistic.
        if ((canPickup == TriState.TRUE || pickupDelay == 0) && player.getInventory().add(stack)) {
            NeoForge.EVENT_BUS.post(new ItemEntityPickupEvent.Post(player, this));
            if (stack.isEmpty()) {
                discard();
                stack.setCount(count);
            }
        }
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) {
        // Always writes 5 and never reads it back; the game saves and loads the entity's actual
        // health.
        tag.putShort("Health", (short) 5);
        tag.putShort("Age", (short) age);
        tag.putShort("PickupDelay", (short) pickupDelay);
        tag.putInt("Lifespan", lifespan);
        if (!item.isEmpty()) tag.put("Item", item.save(registryAccess()));
    }
    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        age = tag.getShort("Age");
        if (tag.contains("PickupDelay")) pickupDelay = tag.getShort("PickupDelay");
        if (tag.contains("Lifespan")) lifespan = tag.getInt("Lifespan");
        setItem(tag.contains("Item") ? ItemStack.parse(registryAccess(), tag.getCompound("Item")).orElse(ItemStack.EMPTY) : ItemStack.EMPTY);
        if (item.isEmpty()) discard();
    }
}
