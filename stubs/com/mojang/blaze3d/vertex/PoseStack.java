// Stand-in for Mojang's PoseStack: only what weaponmaster uses.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Matrix4f;
import com.mojang.math.Quaternion;
import com.mojang.math.Vector3f;
import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.add(new Pose());
    }

    public void m_85836_() {
        Pose pose = new Pose();
        System.arraycopy(poses.getLast().matrix.m, 0, pose.matrix.m, 0, 16);
        poses.addLast(pose);
    }

    public void m_85849_() {
        poses.removeLast();
    }

    public Pose m_85850_() {
        return poses.getLast();
    }

    public void m_85837_(double x, double y, double z) {
        mul(new float[] {1, 0, 0, (float) x, 0, 1, 0, (float) y, 0, 0, 1, (float) z, 0, 0, 0, 1});
    }

    public void m_85841_(float x, float y, float z) {
        mul(new float[] {x, 0, 0, 0, 0, y, 0, 0, 0, 0, z, 0, 0, 0, 0, 1});
    }

    public void m_85845_(Quaternion q) {
        float[] r = new float[16];
        r[15] = 1;
        for (int c = 0; c < 3; c++) {
            Vector3f v = new Vector3f(c == 0 ? 1 : 0, c == 1 ? 1 : 0, c == 2 ? 1 : 0);
            v.m_122251_(q);
            r[c] = v.m_122239_();
            r[4 + c] = v.m_122260_();
            r[8 + c] = v.m_122269_();
        }
        mul(r);
    }

    private void mul(float[] r) {
        float[] m = poses.getLast().matrix.m, o = new float[16];
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 4; j++)
                for (int k = 0; k < 4; k++)
                    o[i * 4 + j] += m[i * 4 + k] * r[k * 4 + j];
        System.arraycopy(o, 0, m, 0, 16);
    }

    /**
     * Pose holds only the position matrix here; the library's Pose also keeps a normal matrix that
     * scaling and rotation update.
     */
    public static final class Pose {
        private final Matrix4f matrix = new Matrix4f();

        public Matrix4f m_85861_() {
            return matrix;
        }
    }
}
