/*
 * Builds item-layer block elements from per-frame transparency masks. All frames are merged into
 * one opaque mask. Each opaque pixel then gets a small box whose thickness grows with its distance
 * from transparent pixels, up to 4 in three-dimensional mode and 1 in flat mode. A box is kept
 * only if it has a face to show. Side faces appear only where the neighbour is thinner and the
 * shared edge map has not already claimed that side. Flat mode also adds one full-size front and
 * back slab.
 */
package com.sky.weaponmaster;

import com.mojang.math.Vector3f;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.block.model.BlockElement;
import net.minecraft.client.renderer.block.model.BlockElementFace;
import net.minecraft.client.renderer.block.model.BlockFaceUV;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

public class UnbakedGeometryHelperTuned {
    private static final int MAX_DEPTH = 4;

    public static List<BlockElement> createUnbakedItemElements(int layerIndex, TextureAtlasSprite sprite,
            boolean[][][] transparencyData, HashMap<String, Boolean> edgeMap, boolean shade) {
        return build(layerIndex, sprite, transparencyData, edgeMap, shade, false);
    }

    public static List<BlockElement> createUnbakedItemElementsThreeDee(int layerIndex, TextureAtlasSprite sprite,
            boolean[][][] transparencyData, HashMap<String, Boolean> edgeMap, boolean shade) {
        return build(layerIndex, sprite, transparencyData, edgeMap, shade, true);
    }

    private static List<BlockElement> build(int layerIndex, TextureAtlasSprite sprite, boolean[][][] transparencyData,
            HashMap<String, Boolean> edgeMap, boolean shade, boolean threeDee) {
        List<BlockElement> elements = new ArrayList<>();
        String texture = "#layer" + layerIndex;
        // The data is indexed [frame][x][y], so at least one frame is required; width and height
        // come from the first frame.
        int width = transparencyData[0].length;
        int height = transparencyData[0][0].length;
        boolean[][] opaque = new boolean[width][height];

        // A pixel counts as opaque if it is opaque in any frame, so animated sprites get geometry
        // covering every frame.
        for (boolean[][] frame : transparencyData) {
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    opaque[x][y] = opaque[x][y] || frame[x][y];
                }
            }
        }
        if (!threeDee) {
            Map<Direction, BlockElementFace> faces = new EnumMap<>(Direction.class);
            // The north face's u runs from 16 to 0, mirroring the texture so the back reads
            // correctly when seen from behind.
            faces.put(Direction.NORTH, face(layerIndex, texture, 16, 0, 0, 16));
            faces.put(Direction.SOUTH, face(layerIndex, texture, 0, 0, 16, 16));
            // The slab spans z 7.5 to 8.5, the same thickness a depth-1 pixel gets below, so
            // per-pixel elements only need to add edge faces.
            elements.add(new BlockElement(new Vector3f(0, 0, 7.5F), new Vector3f(16, 16, 8.5F), faces, null, shade));
        }
        int maxDepth = threeDee ? MAX_DEPTH : 1;
        // Model units per pixel: a 16-pixel sprite gives 1.0, a 32-pixel sprite gives 0.5.
        float pw = 16.0F / width;
        float ph = 16.0F / height;

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                final int px = x, py = y;

                // Skips pixels that are transparent in the merged mask, and pixels for which the
                // sprite's per-frame test is true in every frame.
                if (!opaque[x][y] || sprite.m_174745_().allMatch(f -> sprite.m_118371_(f, px, py))) {
                    continue;
                }
                int depth = depth(opaque, x, y, maxDepth);
                // These serve both as UVs and as box extents. For pixel (2,3) of a 16-pixel sprite
                // they are 2, 3, 3 and 4.
                float u0 = x * pw, v0 = y * ph, u1 = u0 + pw, v1 = v0 + ph;
                Map<Direction, BlockElementFace> faces = new EnumMap<>(Direction.class);

                if (threeDee) {
                    faces.put(Direction.NORTH, face(layerIndex, texture, u1, v0, u0, v1));
                    faces.put(Direction.SOUTH, face(layerIndex, texture, u0, v0, u1, v1));
                }
                // Offsets pair with dirs by index. y-1 maps to UP because texture y grows downward
                // while model y is flipped to 16 - v.
                int[][] sides = {{0, -1}, {0, 1}, {-1, 0}, {1, 0}};
                Direction[] dirs = {Direction.UP, Direction.DOWN, Direction.WEST, Direction.EAST};

                for (int i = 0; i < 4; i++) {
                    // A side is emitted only on a step down in depth. putIfAbsent returns null
                    // only the first time a pixel-side key appears, so a side claimed by an
                    // earlier call sharing this map is not emitted twice. Because of the
                    // short-circuit, a key is recorded only when the depth test passes.
                    if (depth(opaque, x + sides[i][0], y + sides[i][1], maxDepth) < depth
                            && edgeMap.putIfAbsent(x + "," + y + "," + dirs[i].name(), true) == null) {
                        faces.put(dirs[i], face(layerIndex, texture, u0, v0, u1, v1));
                    }
                }
                // Interior pixels in flat mode have no faces and produce no element.
                if (!faces.isEmpty()) {
                    // The box extends depth/2 on each side of z=8: depth 4 gives z 6 to 10, and
                    // depth 1 gives 7.5 to 8.5.
                    float half = depth * 0.5F;
                    elements.add(new BlockElement(new Vector3f(u0, 16 - v1, 8 - half),
                            new Vector3f(u1, 16 - v0, 8 + half), faces, null, shade));
                }
            }
        }
        return elements;
    }

    private static BlockElementFace face(int layerIndex, String texture, float u0, float v0, float u1, float v1) {
        return new BlockElementFace(null, layerIndex, texture, new BlockFaceUV(new float[] {u0, v0, u1, v1}, 0));
    }

    /**
     * Returns 0 for transparent pixels. Otherwise it returns the smallest r below maxDepth whose
     * (2r+1)-wide square around the pixel holds a transparent or out-of-range pixel, or maxDepth
     * if none does. An edge pixel gets 1; a pixel two in from every edge of a solid block gets 2.
     * With maxDepth 1 the loop never runs, so every opaque pixel gets 1.
     */
    private static int depth(boolean[][] opaque, int x, int y, int maxDepth) {
        if (!isOpaque(opaque, x, y)) {
            return 0;
        }
        for (int r = 1; r < maxDepth; r++) {
            for (int i = -r; i <= r; i++) {
                for (int j = -r; j <= r; j++) {
                    if (!isOpaque(opaque, x + i, y + j)) {
                        return r;
                    }
                }
            }
        }
        return maxDepth;
    }

    private static boolean isOpaque(boolean[][] opaque, int x, int y) {
        // Out-of-range coordinates count as transparent, which makes pixels on the sprite border
        // shallow.
        return x >= 0 && y >= 0 && x < opaque.length && y < opaque[x].length && opaque[x][y];
    }
}
