// Stand-in for net.neoforged.neoforge.event.entity.item.ItemTossEvent, which this project cannot fetch.
package net.neoforged.neoforge.event.entity.item;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.ICancellableEvent;

/** Fired when a player drops an item; cancelled → the item entity is not spawned (and the item is lost, as in NeoForge). */
public class ItemTossEvent extends ItemEvent implements ICancellableEvent {
    private final Player player;

    public ItemTossEvent(ItemEntity entityItem, Player player) { super(entityItem); this.player = player; }

    public Player getPlayer() { return player; }
}
