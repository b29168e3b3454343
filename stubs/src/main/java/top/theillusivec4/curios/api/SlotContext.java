// Stand-in for top.theillusivec4.curios.api.SlotContext, which this project cannot fetch.
package top.theillusivec4.curios.api;

public record SlotContext(String identifier, net.minecraft.world.entity.LivingEntity entity, int index) { }
