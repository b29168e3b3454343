// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeModifier, which this project cannot fetch.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public record AttributeModifier(ResourceLocation id, double amount, AttributeModifier.Operation operation) {
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", id.toString());
        tag.putDouble("amount", amount);
        tag.putString("operation", operation.getSerializedName());
        return tag;
    }

    public static AttributeModifier load(CompoundTag tag) {
        return new AttributeModifier(ResourceLocation.parse(tag.getString("id")), tag.getDouble("amount"),
                Operation.byName(tag.getString("operation")));
    }

    public enum Operation {
        ADD_VALUE, ADD_MULTIPLIED_BASE, ADD_MULTIPLIED_TOTAL;

        public String getSerializedName() { return name().toLowerCase(java.util.Locale.ROOT); }
        public static Operation byName(String name) {
            for (Operation o : values()) if (o.getSerializedName().equals(name)) return o;
            // An unknown name falls back to ADD_VALUE here, where Minecraft's decoding fails
            // instead.
            return ADD_VALUE;
        }
    }
}
