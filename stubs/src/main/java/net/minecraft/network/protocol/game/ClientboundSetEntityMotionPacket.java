// Stand-in for net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket, which this project cannot fetch.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** The entity's id and motion, quantised to 1/8000 block per tick and clamped to +-3.9 as on the wire. */
public class ClientboundSetEntityMotionPacket implements Packet<ClientGamePacketListener> {
    private final int id, xa, ya, za;

    public ClientboundSetEntityMotionPacket(Entity entity) { this(entity.getId(), entity.getDeltaMovement()); }
    public ClientboundSetEntityMotionPacket(int id, Vec3 motion) {
        this.id = id;
        this.xa = (int) (Math.max(-3.9, Math.min(3.9, motion.x)) * 8000.0);
        this.ya = (int) (Math.max(-3.9, Math.min(3.9, motion.y)) * 8000.0);
        this.za = (int) (Math.max(-3.9, Math.min(3.9, motion.z)) * 8000.0);
    }
    public void handle(ClientGamePacketListener listener) { listener.handleSetEntityMotion(this); }
    public int getId() { return id; }
    public double getXa() { return xa / 8000.0; }
    public double getYa() { return ya / 8000.0; }
    public double getZa() { return za / 8000.0; }
    @Override public String toString() { return "SetEntityMotion[" + id + " " + getXa() + "," + getYa() + "," + getZa() + "]"; }
}
