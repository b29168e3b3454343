// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeInstance, which this project cannot fetch.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import org.jetbrains.annotations.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

/**
 * getValue recomputes the total on every call, whereas Minecraft's AttributeInstance caches the
 * value and recomputes only after being marked dirty; here onDirty only notifies the owner and
 * clears no cache.
 */
public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Map<ResourceLocation, AttributeModifier> permanentModifiers = new LinkedHashMap<>();
    private final Consumer<AttributeInstance> onDirty;
    private double baseValue;

    public AttributeInstance(Holder<Attribute> attribute, Consumer<AttributeInstance> onDirty) {
        this.attribute = attribute;
        this.onDirty = onDirty;
        this.baseValue = attribute.value().getDefaultValue();
    }

    public Holder<Attribute> getAttribute() { return attribute; }
    public double getBaseValue() { return baseValue; }
    public void setBaseValue(double value) {
        if (value != baseValue) { baseValue = value; onDirty.accept(this); }
    }
    public Set<AttributeModifier> getModifiers() { return Set.copyOf(modifiers.values()); }
    @Nullable public AttributeModifier getModifier(ResourceLocation id) { return modifiers.get(id); }

    public void addTransientModifier(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null)
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        onDirty.accept(this);
    }
    public void addOrUpdateTransientModifier(AttributeModifier modifier) {
        modifiers.put(modifier.id(), modifier);
        onDirty.accept(this);
    }
    public void addPermanentModifier(AttributeModifier modifier) {
        addTransientModifier(modifier);
        permanentModifiers.put(modifier.id(), modifier);
    }
    public void removeModifier(AttributeModifier modifier) { removeModifier(modifier.id()); }
    public boolean removeModifier(ResourceLocation id) {
        AttributeModifier removed = modifiers.remove(id);
        if (removed == null) return false;
        permanentModifiers.remove(id);
        onDirty.accept(this);
        return true;
    }

    public double getValue() {
        double base = baseValue;
        for (AttributeModifier m : modifiers.values())
            if (m.operation() == AttributeModifier.Operation.ADD_VALUE) base += m.amount();
        double value = base;
        for (AttributeModifier m : modifiers.values())
            if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE) value += base * m.amount();
        for (AttributeModifier m : modifiers.values())
            if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) value *= 1.0 + m.amount();
        return attribute.value().sanitizeValue(value);
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", attribute.unwrapKey().map(k -> k.location().toString()).orElse("unknown"));
        tag.putDouble("base", baseValue);
        if (!permanentModifiers.isEmpty()) {
            ListTag list = new ListTag();
            for (AttributeModifier m : permanentModifiers.values()) list.add(m.save());
            tag.put("modifiers", list);
        }
        return tag;
    }

    public void load(CompoundTag tag) {
        baseValue = tag.getDouble("base");
        ListTag list = tag.getList("modifiers", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            AttributeModifier m = AttributeModifier.load(list.getCompound(i));
            modifiers.put(m.id(), m);
            permanentModifiers.put(m.id(), m);
        }
        onDirty.accept(this);
    }
}
