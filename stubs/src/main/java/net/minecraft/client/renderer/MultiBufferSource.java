// Stand-in for net.minecraft.client.renderer.MultiBufferSource (nothing is drawn, so it holds nothing).
package net.minecraft.client.renderer;

public interface MultiBufferSource { }
