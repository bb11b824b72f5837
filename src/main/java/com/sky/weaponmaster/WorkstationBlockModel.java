/*
 * Wraps another baked model and rebuilds its quads so that four placeholder textures show the
 * sprites of block states carried in the model data under WorkStationTileEntity.RENDER_DATA_0 to
 * RENDER_DATA_3. getQuads resolves each slot to a block state and gets that state's model from the
 * dispatcher. It then walks the wrapped model's quads and uses switchU and switchV to move each
 * quad's U and V values from the placeholder sprite onto the replacement sprite. The other
 * overridden methods answer from the wrapped model.
 */
package com.sky.weaponmaster;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WorkstationBlockModel implements BakedModel
{
    private final BakedModel model;
    /**
     * This is a supplier rather than a stored value, so the dispatcher is fetched from the
     * Minecraft instance at each get() call instead of when the class is initialised.
     */
    private static final Supplier<BlockRenderDispatcher> DISPATCHER = () -> {
        return Minecraft.m_91087_().m_91289_();
    };

    public WorkstationBlockModel(BakedModel model) {
        this.model = model;
    }

    @Override
    public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, @NotNull RandomSource rand, @NotNull ModelData extraData, @Nullable RenderType renderType) {
        BakedModel exModel0;
        BlockState exBlock0;
        // A slot with no entry falls back to the state being rendered, so its lookup still yields
        // a model; slots 1 to 3 below use the same fallback.
        if (!extraData.has(WorkStationTileEntity.RENDER_DATA_0)) {
            exBlock0 = state;
        } else {
            exBlock0 = extraData.get(WorkStationTileEntity.RENDER_DATA_0);
        }

        exModel0 = DISPATCHER.get().m_110910_(exBlock0);
        BakedModel exModel1;
        BlockState exBlock1;
        if (!extraData.has(WorkStationTileEntity.RENDER_DATA_1)) {
            exBlock1 = state;
        } else {
            exBlock1 = extraData.get(WorkStationTileEntity.RENDER_DATA_1);
        }

        exModel1 = DISPATCHER.get().m_110910_(exBlock1);
        BakedModel exModel2;
        BlockState exBlock2;
        if (!extraData.has(WorkStationTileEntity.RENDER_DATA_2)) {
            exBlock2 = state;
        } else {
            exBlock2 = extraData.get(WorkStationTileEntity.RENDER_DATA_2);
        }

        exModel2 = DISPATCHER.get().m_110910_(exBlock2);
        BakedModel exModel3;
        BlockState exBlock3;
        if (!extraData.has(WorkStationTileEntity.RENDER_DATA_3)) {
            exBlock3 = state;
        } else {
            exBlock3 = extraData.get(WorkStationTileEntity.RENDER_DATA_3);
        }

        exModel3 = DISPATCHER.get().m_110910_(exBlock3);

        List<BakedQuad> quads = this.model.getQuads(state, side, rand, extraData, renderType);
        List<BakedQuad> quadsNew = new ArrayList<>();

        for (BakedQuad bakedQuad : quads) {
            TextureAtlasSprite oldSprite = bakedQuad.m_173410_();
            TextureAtlasSprite newSprite = null;
            // Placeholder textures are swapped for the particle texture of the stored blocks
            switch (oldSprite.m_118413_().toString()) {
                case "minecraft:block/deepslate_tiles":
                    newSprite = exModel1.m_6160_();
                    break;
                case "minecraft:block/smooth_stone":
                    newSprite = exModel2.m_6160_();
                    break;
                case "minecraft:block/polished_blackstone":
                    newSprite = exModel0.m_6160_();
                    break;
                case "weaponmaster:block/null":
                    newSprite = exModel3.m_6160_();
                    break;
                default:
                    newSprite = oldSprite;
            }

            // If the stored block's sprite is named minecraft:missingno, the placeholder sprite
            // stays, so that quad looks as it did in the wrapped model.
            if ("minecraft:missingno".equals(newSprite.m_118413_().toString())) {
                newSprite = oldSprite;
            }

            // Quads whose final sprite is weaponmaster:block/null are left out. For example, a
            // null-textured quad whose slot 3 model reports missingno keeps the null sprite and is
            // dropped.
            if (!"weaponmaster:block/null".equals(newSprite.m_118413_().toString())) {
                int[] oldVerts = bakedQuad.m_111303_();
                // The array is copied so the wrapped model's quad keeps its data. The indices 4/5,
                // 12/13, 20/21 and 28/29 step by eight, one U and V pair for each of the four
                // vertices.
                int[] outData = Arrays.copyOf(oldVerts, oldVerts.length);
                // Remap the UVs of each of the four vertices onto the new sprite
                outData[4] = this.switchU(oldSprite, newSprite, outData[4]);
                outData[5] = this.switchV(oldSprite, newSprite, outData[5]);
                outData[12] = this.switchU(oldSprite, newSprite, outData[12]);
                outData[13] = this.switchV(oldSprite, newSprite, outData[13]);
                outData[20] = this.switchU(oldSprite, newSprite, outData[20]);
                outData[21] = this.switchV(oldSprite, newSprite, outData[21]);
                outData[28] = this.switchU(oldSprite, newSprite, outData[28]);
                outData[29] = this.switchV(oldSprite, newSprite, outData[29]);

                // Everything except the UVs and the sprite is carried over from the original quad.
                quadsNew.add(new BakedQuad(outData, bakedQuad.m_111305_(), bakedQuad.m_111306_(), newSprite, bakedQuad.m_111307_()));
            }
        }

        return quadsNew;
    }

    /**
     * The U value is stored as raw float bits. It is decoded, passed through oldSprite.m_174727_
     * and then newSprite.m_118367_, and re-encoded so it fits back into the int vertex array.
     */
    public int switchU(TextureAtlasSprite oldSprite, TextureAtlasSprite newSprite, int oldInt) {
        return Float.floatToRawIntBits(newSprite.m_118367_(oldSprite.m_174727_(Float.intBitsToFloat(oldInt))));
    }

    /**
     * This is the same round trip as switchU, using m_174741_ and m_118393_ for V.
     */
    public int switchV(TextureAtlasSprite oldSprite, TextureAtlasSprite newSprite, int oldInt) {
        return Float.floatToRawIntBits(newSprite.m_118393_(oldSprite.m_174741_(Float.intBitsToFloat(oldInt))));
    }

    /**
     * From here on, each overridden method answers by asking the wrapped model.
     */
    @Override
    public boolean m_7541_() {
        return this.model.m_7541_();
    }

    @Override
    public boolean m_7539_() {
        return this.model.m_7539_();
    }

    @Override
    public boolean m_7547_() {
        return this.model.m_7547_();
    }

    @Override
    public boolean m_7521_() {
        return this.model.m_7521_();
    }

    @Override
    public TextureAtlasSprite m_6160_() {
        return this.model.m_6160_();
    }

    @Override
    public @NotNull ItemOverrides m_7343_() {
        return this.model.m_7343_();
    }

    public List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource rand) {
        return null;
    }
}
