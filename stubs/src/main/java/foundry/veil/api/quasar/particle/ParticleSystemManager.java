// Stand-in for foundry.veil.api.quasar.particle.ParticleSystemManager, which this project cannot fetch.
package foundry.veil.api.quasar.particle;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

public class ParticleSystemManager {
    private final List<ParticleEmitter> created = new ArrayList<>();
    private final List<ParticleEmitter> added = new ArrayList<>();

    @Nullable public ParticleEmitter createEmitter(ResourceLocation name) {
        ParticleEmitter e = new ParticleEmitter(name);
        created.add(e);
        return e;
    }

    public void addParticleSystem(ParticleEmitter emitter) { added.add(emitter); }
}
