/*
 * Gives every subclass GeckoLib animation and rendering. Each item instance owns an animatable
 * instance cache and one animation controller that loops IDLE. createGeoRenderer hands GeckoLib a
 * provider that builds a GeoItemRenderer on first request and returns the same renderer after
 * that. The renderer's DefaultedItemGeoModel is keyed by geoId, and an AutoGlowingGeoLayer is
 * added when glowing is set.
 */
package com.eltetro.item;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.DefaultedItemGeoModel;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Base for every GeckoLib-rendered item. Handles GeckoLib wiring: a looping {@code idle}
 * animation, an instance cache, and a {@link GeoItemRenderer}. Each instance renders its own
 * model/animation/texture by GeckoLib path ({@code geoId}).
 */
public abstract class GeoItemBase extends Item implements GeoItem {

    /**
     * Static and shared by all subclasses. Every item loops an animation named idle, so each
     * model's animation file needs an animation with that name.
     */
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");

    /**
     * Created once per item instance with this item as its owner, and returned as-is by
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private final ResourceLocation geoId;
    /** Whether {@link AutoGlowingGeoLayer} is added to the renderer. */
    private final boolean glowing;

    /**
     * The two-argument constructor turns the glow layer on, so subclasses must use the
     * three-argument form to opt out.
     */
    protected GeoItemBase(Properties props, ResourceLocation geoId) {
        this(props, geoId, true);
    }

    protected GeoItemBase(Properties props, ResourceLocation geoId, boolean glowing) {
        super(props);
        this.geoId = geoId;
        this.glowing = glowing;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller uses a transition time of 0 ticks, so the idle animation starts without
        // blending.
        controllers.add(new AnimationController<>(this, "idle", 0, state -> {
            // No idle animation when rendered without a display context; loop it everywhere else.
            if (state.getData(DataTickets.ITEM_RENDER_PERSPECTIVE) == ItemDisplayContext.NONE) {
                // Returning STOP for the NONE display context leaves the model unanimated in that
                // context.
                return PlayState.STOP;
            }
            return state.setAndContinue(IDLE);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        // Each call registers a new provider, and that provider holds its own renderer.
        consumer.accept(new GeoRenderProvider() {
            private BlockEntityWithoutLevelRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getGeoItemRenderer() {
                // The renderer is built on the first request and reused for every later call on
                // the same provider.
                if (renderer == null) {
                    // The model, animation and texture are all resolved from geoId, so geoId must
                    // match the GeckoLib asset paths.
                    GeoItemRenderer<GeoItemBase> r = new GeoItemRenderer<>(new DefaultedItemGeoModel<>(geoId));
                    // Glow the emissive texture pixels.
                    if (glowing) r.addRenderLayer(new AutoGlowingGeoLayer<>(r));
                    renderer = r;
                }
                return renderer;
            }
        });
    }
}
