// Stand-in for net.neoforged.neoforge.event.entity.item.ItemEvent, which this project cannot fetch.
package net.neoforged.neoforge.event.entity.item;

import net.minecraft.world.entity.item.ItemEntity;
import net.neoforged.neoforge.event.entity.EntityEvent;

public abstract class ItemEvent extends EntityEvent {
    public ItemEvent(ItemEntity itemEntity) { super(itemEntity); }

    @Override
    public ItemEntity getEntity() { return (ItemEntity) super.getEntity(); }
}
