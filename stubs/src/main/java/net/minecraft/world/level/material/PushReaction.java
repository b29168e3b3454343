// Stand-in for net.minecraft.world.level.material.PushReaction, which this project cannot fetch.
package net.minecraft.world.level.material;

public enum PushReaction { NORMAL, DESTROY, BLOCK, IGNORE, PUSH_ONLY; }
