// Stand-in for net.minecraft.client.renderer.blockentity.BlockEntityRenderers, which this project cannot fetch.
package net.minecraft.client.renderer.blockentity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderers {
    private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

    public static <T extends BlockEntity> void register(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    /** Builds one renderer per registered block entity type. */
    public static Map<BlockEntityType<?>, BlockEntityRenderer<?>> createEntityRenderers(BlockEntityRendererProvider.Context context) {
        Map<BlockEntityType<?>, BlockEntityRenderer<?>> out = new LinkedHashMap<>();
        // A failing provider's exception passes through unwrapped here, unlike Minecraft, which
        // wraps it in an IllegalStateException naming the type.
        PROVIDERS.forEach((type, provider) -> out.put(type, provider.create(context)));
        return out;
    }
}
