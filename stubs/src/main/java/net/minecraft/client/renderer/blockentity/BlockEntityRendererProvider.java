// Stand-in for net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider, which this project cannot fetch.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    /**
     * Holds nothing here; Minecraft's context carries its dispatchers, models and font.
     */
    class Context {
        public Context() { }
    }
}
