// Stand-in for foundry.veil.api.quasar.particle.ParticleSystemManager, which this project cannot fetch.
package foundry.veil.api.quasar.particle;

import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

public class ParticleSystemManager {
    /**
     * Never null here, even for an unknown name, unlike Veil's.
     */
    @Nullable public ParticleEmitter createEmitter(ResourceLocation name) { return new ParticleEmitter(name); }

    /** Nothing is drawn, so the emitter is not kept. */
    public void addParticleSystem(ParticleEmitter emitter) { }
}
