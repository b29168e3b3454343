// Stand-in for net.minecraft.world.level.GameType, which this project cannot fetch.
package net.minecraft.world.level;

import net.minecraft.world.entity.player.Abilities;

public enum GameType {
    SURVIVAL(0), CREATIVE(1), ADVENTURE(2), SPECTATOR(3);

    private final int id;

    GameType(int id) { this.id = id; }
    public int getId() { return id; }
    public boolean isBlockPlacingRestricted() { return this == ADVENTURE || this == SPECTATOR; }
    public void updatePlayerAbilities(Abilities abilities) {
        abilities.mayfly = this == CREATIVE || this == SPECTATOR;
        abilities.instabuild = this == CREATIVE;
        abilities.invulnerable = this == CREATIVE || this == SPECTATOR;
        if (!abilities.mayfly) abilities.flying = false;
        if (this == SPECTATOR) abilities.flying = true;
        abilities.mayBuild = !isBlockPlacingRestricted();
    }
    public static GameType byId(int id) {
        for (GameType t : values()) if (t.id == id) return t;
        return SURVIVAL;
    }
}
