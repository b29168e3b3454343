// Stand-in for net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket, which this project cannot fetch.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
    private ClientboundBlockEntityDataPacket() { }
    /**
     * Ignores blockEntity, unlike Minecraft, which captures its data.
     */
    public static ClientboundBlockEntityDataPacket create(BlockEntity blockEntity) { return new ClientboundBlockEntityDataPacket(); }
}
