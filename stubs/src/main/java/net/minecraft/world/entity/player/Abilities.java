// Stand-in for net.minecraft.world.entity.player.Abilities, which this project cannot fetch.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable, flying, mayfly, instabuild, mayBuild = true;
    private float walkingSpeed = 0.1F;

    public float getWalkingSpeed() { return walkingSpeed; }
}
