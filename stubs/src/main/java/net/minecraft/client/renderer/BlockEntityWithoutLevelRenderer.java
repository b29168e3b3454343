// Stand-in for net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer, which this project cannot fetch.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class BlockEntityWithoutLevelRenderer {
    public BlockEntityWithoutLevelRenderer() { }

    /**
     * Draws nothing, unlike Minecraft, which renders shields, chests and similar items.
     */
    public void renderByItem(ItemStack stack, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource buffer,
                             int packedLight, int packedOverlay) { }
}
