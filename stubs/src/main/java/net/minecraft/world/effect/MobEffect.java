// Stand-in for net.minecraft.world.effect.MobEffect, which this project cannot fetch.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private final Map<Holder<Attribute>, AttributeTemplate> attributeModifiers = new LinkedHashMap<>();
    private final MobEffectCategory category;
    private String descriptionId;

    /**
     * The colour argument is dropped here, while the game's MobEffect keeps it.
     */
    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
    }

    public MobEffectCategory getCategory() { return category; }

    /** Returns false to end the effect right away. */
    public boolean applyEffectTick(LivingEntity entity, int amplifier) { return true; }
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) { return false; }
    public void onEffectStarted(LivingEntity entity, int amplifier) { }
    public void onEffectAdded(LivingEntity entity, int amplifier) { }

    public MobEffect addAttributeModifier(Holder<Attribute> attribute, ResourceLocation id, double amount, AttributeModifier.Operation operation) {
        attributeModifiers.put(attribute, new AttributeTemplate(id, amount, operation));
        return this;
    }
    public void removeAttributeModifiers(AttributeMap map) {
        attributeModifiers.forEach((attr, t) -> {
            AttributeInstance inst = map.getInstance(attr);
            if (inst != null) inst.removeModifier(t.id());
        });
    }
    public void addAttributeModifiers(AttributeMap map, int amplifier) {
        attributeModifiers.forEach((attr, t) -> {
            AttributeInstance inst = map.getInstance(attr);
            if (inst != null) {
                inst.removeModifier(t.id());
                inst.addPermanentModifier(t.create(amplifier));
            }
        });
    }

    public String getDescriptionId() {
        if (descriptionId == null) {
            ResourceLocation key = BuiltInRegistries.MOB_EFFECT.getKey(this);
            descriptionId = key == null ? "effect.unregistered" : "effect." + key.getNamespace() + "." + key.getPath().replace('/', '.');
        }
        return descriptionId;
    }
    public Component getDisplayName() { return Component.translatable(getDescriptionId()); }

    record AttributeTemplate(ResourceLocation id, double amount, AttributeModifier.Operation operation) {
        public AttributeModifier create(int amplifier) { return new AttributeModifier(id, amount * (amplifier + 1), operation); }
    }
}
