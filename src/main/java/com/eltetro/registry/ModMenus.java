package com.eltetro.registry;

import com.eltetro.menu.AltarMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMenus {
    private ModMenus() {}

    /**
     * Attached to the mod bus in ElteTro's constructor. The altar type comes from
     * IMenuTypeExtension so that the open packet can carry extra data.
     */
    public static final DeferredRegister<MenuType<?>> REGISTER =
            DeferredRegister.create(Registries.MENU, "eltetro");

    /** Built on AltarMenu's client constructor, which reads the altar position and biome from the open buffer. */
    public static final DeferredHolder<MenuType<?>, MenuType<AltarMenu>> ALTAR =
            REGISTER.register("altar", () -> IMenuTypeExtension.create(AltarMenu::new));
}
