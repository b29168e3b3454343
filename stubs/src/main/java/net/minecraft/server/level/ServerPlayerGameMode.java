// Stand-in for net.minecraft.server.level.ServerPlayerGameMode, which this project cannot fetch.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
        gameModeForPlayer.updatePlayerAbilities(player.getAbilities());
    }

    public boolean changeGameModeForPlayer(GameType type) {
        if (type == gameModeForPlayer) return false;
        gameModeForPlayer = type;
        // No previous mode is kept and nothing is broadcast, unlike vanilla.
        type.updatePlayerAbilities(player.getAbilities());
        return true;
    }
    public GameType getGameModeForPlayer() { return gameModeForPlayer; }
}
