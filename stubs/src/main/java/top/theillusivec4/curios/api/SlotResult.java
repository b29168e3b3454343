// Stand-in for top.theillusivec4.curios.api.SlotResult, which this project cannot fetch.
package top.theillusivec4.curios.api;

public record SlotResult(top.theillusivec4.curios.api.SlotContext slotContext, net.minecraft.world.item.ItemStack stack) { }
