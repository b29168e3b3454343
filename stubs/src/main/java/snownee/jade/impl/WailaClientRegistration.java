// Stand-in for snownee.jade.impl.WailaClientRegistration: the registered block providers, and the tooltip Jade would show.
package snownee.jade.impl;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.fml.loading.AnnotationScan;
import org.jetbrains.annotations.Nullable;
import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;

public class WailaClientRegistration implements IWailaClientRegistration {
    private record Entry(IBlockComponentProvider provider, Class<? extends Block> blockClass) { }

    private static WailaClientRegistration instance;
    private final List<Entry> blockComponents = new ArrayList<>();
    /**
     * Every plugin option reads as on here, whereas Jade reads each from the player's settings.
     */
    private final IPluginConfig config = key -> true;

    /** Jade's client registration; on first use finds the @WailaPlugin classes and runs their registerClient, as Jade does. */
    public static synchronized WailaClientRegistration instance() {
        if (instance == null) {
            instance = new WailaClientRegistration();
            for (Class<?> c : AnnotationScan.findAnnotated(WailaPlugin.class)) {
                try {
                    c.asSubclass(IWailaPlugin.class).getDeclaredConstructor().newInstance().registerClient(instance);
                } catch (ReflectiveOperationException | ClassCastException | LinkageError e) {
                    throw new IllegalStateException("Failed to load Jade plugin: " + c.getName(), e);
                }
            }
        }
        return instance;
    }

    @Override
    public void registerBlockComponent(IBlockComponentProvider provider, Class<? extends Block> blockClass) {
        blockComponents.add(new Entry(provider, blockClass));
    }

    /**
     * The tooltip for the block at {@code pos}: the block's name (Jade's core line), then every registered provider
     * whose block class matches, in registration order. Null for air. ({@code player} is not consulted.)
     */
    @Nullable public Tooltip hostTooltip(Level level, BlockPos pos) {
        BlockAccessor accessor = new BlockAccessorImpl(level, pos);
        if (accessor.getBlockState().isAir()) return null;
        Tooltip tooltip = new Tooltip();
        Block block = accessor.getBlock();
        tooltip.add(block.getName());
        // Providers run in registration order here, while Jade sorts them by priority.
        for (Entry e : blockComponents)
            if (e.blockClass().isInstance(block)) e.provider().appendTooltip(tooltip, accessor, config);
        return tooltip;
    }
}
