// Stand-in for net.minecraft.client.player.LocalPlayer, which this project cannot fetch.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ComputeFovModifierEvent;
import net.neoforged.neoforge.common.NeoForge;

/** The client's own player. The host keeps it in step with its server player (inventory, position) as it needs. */
public class LocalPlayer extends net.minecraft.world.entity.player.Player {
    private GameType gameType = GameType.SURVIVAL;

    public LocalPlayer(Level level, GameProfile profile) { super(level, BlockPos.ZERO, 0.0F, profile); }

    public void setGameType(GameType type) { gameType = type; type.updatePlayerAbilities(getAbilities()); }
    @Override public boolean isCreative() { return gameType == GameType.CREATIVE; }
    @Override public boolean isSpectator() { return gameType == GameType.SPECTATOR; }
    @Override public void sendSystemMessage(Component message) { displayClientMessage(message, false); }

    /** As AbstractClientPlayer computes it each tick (flying, movement speed), then ComputeFovModifierEvent. */
    public float getFieldOfViewModifier() {
        float f = getAbilities().flying ? 1.1F : 1.0F;
        f *= ((float) getAttributeValue(Attributes.MOVEMENT_SPEED) / getAbilities().getWalkingSpeed() + 1.0F) / 2.0F;
        // No bow zoom here; Minecraft also narrows the modifier while a bow is being drawn.
        return NeoForge.EVENT_BUS.post(new ComputeFovModifierEvent(this, Float.isFinite(f) ? f : 1.0F)).getNewFovModifier();
    }
}
