// Stand-in for net.minecraft.world.level.ClipContext, which this project cannot fetch.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** A ray from → to; every non-air block counts as a full cube, liquids only when the fluid mode asks for them. */
public class ClipContext {
    private final Vec3 from, to;
    private final Fluid fluid;

    /**
     * Block shape and entity are ignored here; vanilla uses them to shape the hit.
     */
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.fluid = fluid;
    }

    public Vec3 getFrom() { return from; }
    public Vec3 getTo() { return to; }
    public Fluid getFluidMode() { return fluid; }

    public enum Block { COLLIDER, OUTLINE, VISUAL, FALLDAMAGE_RESETTING; }

    public enum Fluid {
        NONE, SOURCE_ONLY, ANY, WATER;

        public boolean hitsLiquids() { return this != NONE; }
    }
}
