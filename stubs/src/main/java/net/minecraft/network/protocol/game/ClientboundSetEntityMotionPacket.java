// Stand-in for net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket, which this project cannot fetch.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ClientboundSetEntityMotionPacket implements Packet<ClientGamePacketListener> {
    /**
     * Records nothing; Minecraft's packet stores the entity's id and motion.
     */
    public ClientboundSetEntityMotionPacket(Entity entity) { }
}
