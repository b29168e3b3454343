// Stand-in for net.minecraft.world.level.GameType, which this project cannot fetch.
package net.minecraft.world.level;

import net.minecraft.world.entity.player.Abilities;

public enum GameType {
    SURVIVAL(0, "survival"), CREATIVE(1, "creative"), ADVENTURE(2, "adventure"), SPECTATOR(3, "spectator");

    private final int id;
    private final String name;

    GameType(int id, String name) { this.id = id; this.name = name; }
    public int getId() { return id; }
    public String getName() { return name; }
    public boolean isBlockPlacingRestricted() { return this == ADVENTURE || this == SPECTATOR; }
    public boolean isCreative() { return this == CREATIVE; }
    public boolean isSurvival() { return this == SURVIVAL || this == ADVENTURE; }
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
    public static GameType byName(String name) {
        for (GameType t : values()) if (t.name.equals(name)) return t;
        return SURVIVAL;
    }
}
