// Stand-in for net.minecraft.world.level.block.RenderShape, which this project cannot fetch.
package net.minecraft.world.level.block;

public enum RenderShape { INVISIBLE, ENTITYBLOCK_ANIMATED, MODEL; }
