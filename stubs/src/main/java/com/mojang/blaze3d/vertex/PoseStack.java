// Stand-in for com.mojang.blaze3d.vertex.PoseStack: a stack of transforms (no rendering).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() { poses.add(new Pose(new Matrix4f())); }

    public void translate(double x, double y, double z) { translate((float) x, (float) y, (float) z); }
    public void translate(float x, float y, float z) { last().pose.translate(x, y, z); }
    public void scale(float x, float y, float z) { last().pose.scale(x, y, z); }
    public void pushPose() { poses.addLast(new Pose(new Matrix4f(last().pose))); }
    public void popPose() {
        if (poses.size() == 1) throw new IllegalStateException("Pose stack underflow");
        poses.removeLast();
    }
    public Pose last() { return poses.getLast(); }
    public boolean clear() { return poses.size() == 1; }

    public static final class Pose {
        final Matrix4f pose;
        Pose(Matrix4f pose) { this.pose = pose; }
        public Matrix4f pose() { return pose; }
        /** Where a GUI point lands under this transform. */
        public Vector3f transform(float x, float y) { return pose.transformPosition(new Vector3f(x, y, 0)); }
    }
}
