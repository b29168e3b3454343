// Stand-in for foundry.veil.api.quasar.particle.ParticleEmitter, which this project cannot fetch.
package foundry.veil.api.quasar.particle;

import net.minecraft.resources.ResourceLocation;
import org.joml.Vector3d;
import org.joml.Vector3dc;

public class ParticleEmitter {
    private final ResourceLocation registryName;
    private final Vector3d position = new Vector3d();

    public ParticleEmitter(ResourceLocation registryName) { this.registryName = registryName; }

    public ResourceLocation getRegistryName() { return registryName; }

    public void setPosition(double x, double y, double z) { position.set(x, y, z); }

    public Vector3dc getPosition() { return position; }

    @Override public String toString() { return registryName + String.format(" @ %.2f %.2f %.2f", position.x, position.y, position.z); }
}
