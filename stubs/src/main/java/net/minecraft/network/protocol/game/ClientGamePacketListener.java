// Stand-in for net.minecraft.network.protocol.game.ClientGamePacketListener, which this project cannot fetch.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;
import net.minecraft.network.protocol.PacketFlow;

public interface ClientGamePacketListener extends PacketListener {
    @Override default PacketFlow flow() { return PacketFlow.CLIENTBOUND; }
    void handleSetEntityMotion(ClientboundSetEntityMotionPacket packet);
    void handleBlockEntityData(ClientboundBlockEntityDataPacket packet);
}
