// Stand-in for top.theillusivec4.curios.api.client.ICurioRenderer, which this project cannot fetch.
package top.theillusivec4.curios.api.client;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotContext;

public interface ICurioRenderer {
    /**
     * This stub gives render an empty default body, whereas Curios declares it abstract.
     */
    default void render(ItemStack stack, SlotContext slotContext, PoseStack matrixStack, MultiBufferSource renderTypeBuffer, int light,
                        float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) { }
}
