/*
 * Builds the mod when the loader constructs it, attaching every deferred register to the mod event
 * bus, registering the server config spec and subscribing the data-generation listener.
 * Registration only queues entries; the bus fills them in later, in the order the registers were
 * attached. gatherData runs only in a data-generation run, where it adds the recipe and
 * advancement providers to the generator.
 */
package com.eltetro;

import com.eltetro.config.SoulboundConfig;
import com.eltetro.data.gen.SbAdvancementProvider;
import com.eltetro.data.gen.SbRecipeProvider;
import com.eltetro.registry.ModBlockEntities;
import com.eltetro.registry.ModBlocks;
import com.eltetro.registry.ModCreativeTabs;
import com.eltetro.registry.ModDataComponents;
import com.eltetro.registry.ModItems;
import com.eltetro.registry.ModMenus;
import com.eltetro.registry.ModMobEffects;
import com.eltetro.registry.ModSounds;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.data.event.GatherDataEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The mod entry point: attaches the registers, the server config and the data generators. */
@Mod(SBRef.MOD_ID)
public final class ElteTro {

    /**
     * Shared by the whole mod and named after the mod id, so its output is tagged with that id.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(SBRef.MOD_ID);

    public ElteTro(IEventBus modBus, ModContainer container) {
        // Blocks before block entity types: the altar type's supplier reads the altar block.
        ModBlocks.REGISTER.register(modBus);
        ModItems.REGISTER.register(modBus);
        ModBlockEntities.REGISTER.register(modBus);
        ModMenus.REGISTER.register(modBus);
        ModCreativeTabs.REGISTER.register(modBus);
        ModDataComponents.REGISTER.register(modBus);
        ModMobEffects.REGISTER.register(modBus);
        ModSounds.REGISTER.register(modBus);
        // A SERVER config is loaded with the world on the server side, so SoulboundConfig values
        // are not read from the client's own config folder.
        container.registerConfig(ModConfig.Type.SERVER, SoulboundConfig.SPEC);
        // GatherDataEvent fires on the mod bus, so the listener is attached to modBus and not to
        // the game event bus.
        modBus.addListener(ElteTro::gatherData);
    }

    private static void gatherData(GatherDataEvent event) {
        DataGenerator gen = event.getGenerator();
        PackOutput output = gen.getPackOutput();
        // Both providers share the event's lookup provider, and each is enabled only when the run
        // includes server data.
        gen.addProvider(event.includeServer(), new SbRecipeProvider(output, event.getLookupProvider()));
        // The advancement provider also takes the existing-file helper, which the recipe provider
        // does not need.
        gen.addProvider(event.includeServer(),
                new SbAdvancementProvider(output, event.getLookupProvider(), event.getExistingFileHelper()));
    }
}
