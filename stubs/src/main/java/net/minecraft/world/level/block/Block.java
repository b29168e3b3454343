// Stand-in for net.minecraft.world.level.block.Block, which this project cannot fetch.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class Block extends BlockBehaviour implements ItemLike {
    private final BlockState defaultBlockState;
    @Nullable private String descriptionId;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        // Each block gets a single state here, built in the constructor; vanilla builds a state
        // definition whose properties can yield many states.
        this.defaultBlockState = new BlockState(this);
    }

    public final BlockState defaultBlockState() { return defaultBlockState; }

    public String getDescriptionId() {
        if (descriptionId == null) {
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
            descriptionId = id == null ? "block.unregistered_sadface" : "block." + id.getNamespace() + "." + id.getPath().replace('/', '.');
        }
        return descriptionId;
    }

    public MutableComponent getName() { return Component.translatable(getDescriptionId()); }

    @Override public Item asItem() { return Item.byBlock(this); }

    @Override public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}"; }
}
