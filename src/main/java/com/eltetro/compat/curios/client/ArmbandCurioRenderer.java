package com.eltetro.compat.curios.client;

import net.minecraft.world.item.ItemDisplayContext;

/** Draws the worn Pact Armband, posed as held on the arm. */
public class ArmbandCurioRenderer extends TrinketCurioRenderer {

    @Override
    protected ItemDisplayContext displayContext() {
        // The right-hand held pose lines the model up along the arm.
        return ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
    }
}
