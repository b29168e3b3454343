/*
 * Draws the altar block entity with a GeckoLib model and tints the whole render by the altar's
 * biome. getRenderColor unpacks the biome's 0xRRGGBB tint into its channels.
 */
package com.eltetro.client;

import com.eltetro.SBRef;
import com.eltetro.ritual.AltarBlockEntity;
import com.eltetro.soul.AltarBiome;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.model.DefaultedBlockGeoModel;
import software.bernie.geckolib.renderer.GeoBlockRenderer;
import software.bernie.geckolib.util.Color;

public class AltarGeoRenderer extends GeoBlockRenderer<AltarBlockEntity> {

    public AltarGeoRenderer(BlockEntityRendererProvider.Context ctx) {
        super(new DefaultedBlockGeoModel<>(SBRef.id("altar")));
    }

    @Override
    public Color getRenderColor(AltarBlockEntity altar, float partialTick, int packedLight) {
        AltarBiome biome = altar.getBiome();
        // With no biome the model renders in plain white, i.e. untinted.
        if (biome == null) return Color.WHITE;
        int c = biome.tint();
        // Shifts and masks split the packed int, e.g. 0x3366CC gives r=0x33, g=0x66, b=0xCC.
        return Color.ofRGB((c >> 16) & 0xFF, (c >> 8) & 0xFF, c & 0xFF);
    }
}
