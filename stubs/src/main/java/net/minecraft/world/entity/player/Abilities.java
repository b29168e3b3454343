// Stand-in for net.minecraft.world.entity.player.Abilities, which this project cannot fetch.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable, flying, mayfly, instabuild, mayBuild = true;
    private float flyingSpeed = 0.05F, walkingSpeed = 0.1F;

    public float getFlyingSpeed() { return flyingSpeed; }
    public void setFlyingSpeed(float speed) { flyingSpeed = speed; }
    public float getWalkingSpeed() { return walkingSpeed; }
    public void setWalkingSpeed(float speed) { walkingSpeed = speed; }
}
