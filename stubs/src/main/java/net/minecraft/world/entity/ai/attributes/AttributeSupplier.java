// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeSupplier, which this project cannot fetch.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;

public class AttributeSupplier {
    private final Map<Holder<Attribute>, Double> instances;

    AttributeSupplier(Map<Holder<Attribute>, Double> instances) { this.instances = java.util.Collections.unmodifiableMap(new LinkedHashMap<>(instances)); }

    public Map<Holder<Attribute>, Double> baseValues() { return instances; }

    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private final Map<Holder<Attribute>, Double> builder = new LinkedHashMap<>();

        public Builder add(Holder<Attribute> attribute) { return add(attribute, attribute.value().getDefaultValue()); }
        public Builder add(Holder<Attribute> attribute, double value) { builder.put(attribute, value); return this; }
        /**
         * The builder stays usable after build, unlike Minecraft's, which freezes and rejects
         * later changes.
         */
        public AttributeSupplier build() { return new AttributeSupplier(builder); }
    }
}
