// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeMap, which this project cannot fetch.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import org.jetbrains.annotations.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

/**
 * Takes the dirty callback as a constructor argument and creates every supplier attribute up
 * front, where Minecraft's AttributeMap takes only the supplier and creates instances on first
 * use.
 */
public class AttributeMap {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new LinkedHashMap<>();

    public AttributeMap(AttributeSupplier supplier, Consumer<AttributeInstance> onDirty) {
        supplier.baseValues().forEach((attr, base) -> {
            AttributeInstance inst = new AttributeInstance(attr, onDirty);
            inst.setBaseValue(base);
            attributes.put(attr, inst);
        });
    }

    /**
     * Returns all instances; Minecraft's version keeps only the client-syncable ones.
     */
    public Collection<AttributeInstance> getSyncableAttributes() { return attributes.values(); }
    @Nullable public AttributeInstance getInstance(Holder<Attribute> attribute) { return attributes.get(attribute); }
    public double getValue(Holder<Attribute> attribute) {
        AttributeInstance inst = attributes.get(attribute);
        if (inst == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return inst.getValue();
    }

    public ListTag save() {
        ListTag list = new ListTag();
        for (AttributeInstance inst : attributes.values()) list.add(inst.save());
        return list;
    }

    public void load(ListTag list) {
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.getCompound(i);
            String id = tag.getString("id");
            for (AttributeInstance inst : attributes.values())
                if (inst.getAttribute().unwrapKey().map(k -> k.location().toString().equals(id)).orElse(false)) inst.load(tag);
        }
    }
}
