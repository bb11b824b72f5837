// Stand-in for Mojang's VertexFormat: only what weaponmaster uses.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode {
        QUADS
    }
}
