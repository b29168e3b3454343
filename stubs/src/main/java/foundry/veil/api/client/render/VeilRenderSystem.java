// Stand-in for foundry.veil.api.client.render.VeilRenderSystem, which this project cannot fetch.
package foundry.veil.api.client.render;

public final class VeilRenderSystem {
    private static final VeilRenderer RENDERER = new VeilRenderer();

    private VeilRenderSystem() { }

    public static VeilRenderer renderer() { return RENDERER; }
}
