// Stand-in for net.minecraft.world.InteractionHand, which this project cannot fetch.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND; }
