/*
 * Lets Curios draw a worn trinket by handing the stack to the GeckoLib item renderer that its item
 * supplies. render looks up that renderer on every call and draws it in the pose chosen by
 * displayContext(), so a subclass only has to override that method to change the pose. The
 * body-pose arguments Curios passes in are not used.
 */
package com.eltetro.compat.curios.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.animatable.client.GeoRenderProvider;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.ICurioRenderer;

/** Draws a worn Soul Charm with the item's own GeckoLib renderer. */
public class TrinketCurioRenderer implements ICurioRenderer {

    /** How the worn model is posed; the armband overrides it. */
    protected ItemDisplayContext displayContext() {
        // FIXED is the pose used for an item shown in an item frame.
        return ItemDisplayContext.FIXED;
    }

    @Override
    public void render(ItemStack stack, SlotContext slotContext, PoseStack matrixStack, MultiBufferSource renderTypeBuffer,
                       int light, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        BlockEntityWithoutLevelRenderer renderer = GeoRenderProvider.of(stack).getGeoItemRenderer();
        // An item with no GeckoLib renderer is simply not drawn; packed light is passed through
        // and overlay 0 is used.
        if (renderer != null) renderer.renderByItem(stack, displayContext(), matrixStack, renderTypeBuffer, light, 0);
    }
}
