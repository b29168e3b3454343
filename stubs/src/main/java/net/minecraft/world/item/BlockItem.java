// Stand-in for net.minecraft.world.item.BlockItem, which this project cannot fetch.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

/**
 * Places no block when used, unlike the game's BlockItem.
 */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    @Override public String getDescriptionId() { return block.getDescriptionId(); }
}
