// Stand-in for software.bernie.geckolib.renderer.GeoBlockRenderer, which this project cannot fetch.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;
import software.bernie.geckolib.util.Color;

public class GeoBlockRenderer<T extends BlockEntity & GeoAnimatable> implements GeoRenderer<T>, BlockEntityRenderer<T> {
    protected final GeoModel<T> model;
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();

    public GeoBlockRenderer(GeoModel<T> model) { this.model = model; }

    @Override public GeoModel<T> getGeoModel() { return model; }

    @Override public List<GeoRenderLayer<T>> getRenderLayers() { return renderLayers; }

    public Color getRenderColor(T animatable, float partialTick, int packedLight) { return Color.WHITE; }

    @Override
    public void render(T animatable, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // Only runs each controller once per call; unlike GeckoLib, nothing is drawn, and the
        // pose, buffers and light go unused.
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(animatable.getBlockPos().asLong());
        AnimationState<T> state = new AnimationState<>(animatable, 0, 0, partialTick, false);
        for (AnimationController<T> c : manager.getAnimationControllers().values()) c.process(state);
    }
}
