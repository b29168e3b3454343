// Stand-in for foundry.veil.api.client.render.VeilRenderer, which this project cannot fetch.
package foundry.veil.api.client.render;

import foundry.veil.api.quasar.particle.ParticleSystemManager;

public class VeilRenderer {
    private final ParticleSystemManager particleManager = new ParticleSystemManager();

    public ParticleSystemManager getParticleManager() { return particleManager; }
}
