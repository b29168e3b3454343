// Stand-in for net.minecraft.world.entity.Mob, which this project cannot fetch.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Keeps equipment in an EnumMap and saves it under the stub-only key "stub_equipment", a layout
 * Minecraft's Mob neither writes nor reads.
 */
public abstract class Mob extends LivingEntity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);

    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0).add(Attributes.ATTACK_KNOCKBACK);
    }

    @Override public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    @Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    @Override protected void addAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        net.minecraft.nbt.CompoundTag eq = new net.minecraft.nbt.CompoundTag();
        equipment.forEach((slot, stack) -> { if (!stack.isEmpty()) eq.put(slot.getName(), stack.save(registryAccess())); });
        tag.put("stub_equipment", eq);
    }
    @Override protected void readAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        net.minecraft.nbt.CompoundTag eq = tag.getCompound("stub_equipment");
        for (String key : eq.getAllKeys())
            ItemStack.parse(registryAccess(), eq.getCompound(key)).ifPresent(s -> equipment.put(EquipmentSlot.byName(key), s));
    }
}
