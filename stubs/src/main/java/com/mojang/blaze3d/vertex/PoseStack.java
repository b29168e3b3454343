// Stand-in for com.mojang.blaze3d.vertex.PoseStack: a stack of transforms (no rendering, so nothing reads them).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;

public class PoseStack {
    /**
     * Holds only Matrix4f poses; the real PoseStack also keeps a normal matrix in each entry.
     */
    private final Deque<Matrix4f> poses = new ArrayDeque<>();

    public PoseStack() { poses.add(new Matrix4f()); }

    public void translate(float x, float y, float z) { poses.getLast().translate(x, y, z); }
    public void scale(float x, float y, float z) { poses.getLast().scale(x, y, z); }
    public void pushPose() { poses.addLast(new Matrix4f(poses.getLast())); }
    public void popPose() {
        if (poses.size() == 1) throw new IllegalStateException("Pose stack underflow");
        poses.removeLast();
    }
}
