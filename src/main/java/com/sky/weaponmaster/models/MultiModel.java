/*
 * Unbaked item geometry that bakes a layered composite item model. bake picks one of three
 * sources: the weapon parts named in a bound stack's NBT, a fixed set of seven phantool layer
 * textures, or a single default blade sprite. For the first two it ORs the opacity of every layer,
 * frame by frame and pixel by pixel, into one shared mask. It then builds each layer's elements
 * against that mask and a shared edge map, bakes them and adds them to a CompositeModel builder.
 * getMaterials declares the textures bake requests, and stack-bound copies come from ofItem.
 */
package com.sky.weaponmaster.models;

import com.mojang.datafixers.util.Pair;
import com.sky.weaponmaster.ArgaliaOverride;
import com.sky.weaponmaster.PieceAsset;
import com.sky.weaponmaster.RuniaConf;
import com.sky.weaponmaster.UnbakedGeometryHelperTuned;
import com.sky.weaponmaster.reg.PieceReg;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.BlockElement;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.Material;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.client.resources.model.ModelState;
import net.minecraft.client.resources.model.UnbakedModel;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.ForgeRenderTypes;
import net.minecraftforge.client.RenderTypeGroup;
import net.minecraftforge.client.model.CompositeModel;
import net.minecraftforge.client.model.geometry.IGeometryBakingContext;
import net.minecraftforge.client.model.geometry.IUnbakedGeometry;
import net.minecraftforge.client.model.geometry.UnbakedGeometryHelper;

public class MultiModel implements IUnbakedGeometry<MultiModel> {
    /**
     * Number of phantool layer textures, phantool_0 to phantool_6. bake and getMaterials both loop
     * over it, so the textures bake requests are the ones declared.
     */
    public static final int PHANTOOL_LAYER_COUNT = 7;
    protected ArrayList<String> partNames = new ArrayList<String>();
    /**
     * Null unless the model was built for a stack; when it is set, bake builds its layers from
     * this stack's parts.
     */
    protected ItemStack stack;
    private final boolean isPhantom;

    public MultiModel(ItemStack stackIn, boolean isPhantom) {
        this.stack = stackIn;
        this.isPhantom = isPhantom;
    }

    /**
     * Leaves stack null, so bake takes the phantom or default-blade path.
     */
    public MultiModel(boolean isPhantom) {
        this.isPhantom = isPhantom;
    }

    /**
     * Pairs RenderType.m_110466_() with Forge's unsorted translucent item type, using the unlit
     * variant when unlit is true; every layer in this class passes false.
     */
    public static RenderTypeGroup getLayerRenderTypes(boolean unlit) {
        return new RenderTypeGroup(RenderType.m_110466_(),
                unlit ? ForgeRenderTypes.ITEM_UNSORTED_UNLIT_TRANSLUCENT.get()
                        : ForgeRenderTypes.ITEM_UNSORTED_TRANSLUCENT.get());
    }

    @Override
    public BakedModel bake(IGeometryBakingContext context, ModelBakery baker,
            Function<Material, TextureAtlasSprite> spriteGetter, ModelState modelState, ItemOverrides overrides,
            ResourceLocation modelLocation) {

        // Default sprite: the particle and base sprite when no layer replaces it, and the only
        // layer when neither a stack nor phantom mode applies.
        Material bladeLocation = new Material(TextureAtlas.f_118259_,
                new ResourceLocation("weaponmaster", "item/sword/sword_blade_pastel2"));

        context.getTransforms();

        TextureAtlasSprite baseSprite = spriteGetter.apply(bladeLocation);

        modelState.m_6189_();
        // The builder carries the override from getOverride, which holds this model and the
        // isPhantom flag.
        CompositeModel.Baked.Builder builder = CompositeModel.Baked.builder(context, baseSprite,
                getOverride(context, baker, overrides),
                context.getTransforms());
        if (stack != null) { // build the layers from the stack's weapon parts
            CompoundTag tagMain = stack.m_41784_();

            List<Material> matList = new ArrayList<>();

            // The weapon id comes from the "WeaponID" string and its parts from the "PartList"
            // compound. An unregistered id leaves matList empty; then no layers are added and the
            // default blade stays the particle.
            String weaponName = tagMain.m_128461_("WeaponID");

            CompoundTag tagParts = tagMain.m_128469_("PartList");

            if (PieceReg.getWeapons().contains(weaponName)) {

                // Layer order follows PieceReg's render data for the weapon and becomes layerIndex
                // below. A place whose part has no registered piece is skipped, so every later
                // layer moves down one index.
                for (String place : PieceReg.getWeaponRenderData(weaponName)) {
                    String partName = tagParts.m_128461_(place);
                    PieceAsset piece = PieceReg.getPiece(weaponName, place, partName);

                    if (piece != null) {

                        Material mat = new Material(TextureAtlas.f_118259_, piece.imageName);
                        matList.add(mat);
                    }
                }
            }
            // The first layer's sprite sets the particle and the mask's size: m_118405_ gives the
            // second array dimension and m_118408_ the third, and every layer is read over that
            // same range.
            if (matList.size() > 0) {
                baseSprite = spriteGetter.apply(matList.get(0));
            }

            // The mask's frame count is the most frames any layer has, and at least 1; for
            // example, layers with 1 and 4 frames give 4.
            int longestAnim = 1;

            for (Material material : matList) {
                longestAnim = (int) Math.max(longestAnim, spriteGetter.apply(material).m_174745_().count());
            }
            boolean[][][] transparencyData = new boolean[longestAnim][][];

            for (int i = 0; i < transparencyData.length; i++) {
                transparencyData[i] = new boolean[baseSprite.m_118405_()][];

                for (int j = 0; j < transparencyData[i].length; j++) {
                    transparencyData[i][j] = new boolean[baseSprite.m_118408_()];

                    for (int k = 0; k < transparencyData[i][j].length; k++) {
                        transparencyData[i][j][k] = false;
                    }
                }
            }

            for (Material material : matList) {
                TextureAtlasSprite spritec = spriteGetter.apply(material);

                int animLength = (int) spritec.m_174745_().count();

                // A layer with fewer frames reuses its last frame for the rest. A 1-frame layer
                // with longestAnim 4 is read at frame 0 for mask frames 0 to 3, so a still part
                // stays opaque in every frame.
                for (int i = 0; i < longestAnim; i++) {
                    for (int j = 0; j < transparencyData[i].length; j++) {
                        for (int k = 0; k < transparencyData[i][j].length; k++) {
                            int fra = i;

                            if (fra >= animLength) {
                                fra = animLength - 1;
                            }

                            transparencyData[i][j][k] = transparencyData[i][j][k]
                                    || isOpaque(spritec, j, k, fra);
                        }
                    }
                }
            }

            // One edgeMap and one mask go to every layer's element builder in turn, so whatever
            // the helper records in the map carries over from one layer to the next.
            HashMap<String, Boolean> edgeMap = new HashMap<String, Boolean>();
            int layerIndex = 0;

            for (Material material : matList) {
                TextureAtlasSprite sprite = spriteGetter.apply(material);
                List<BlockElement> unbaked;

                // Config picks the element builder. The tuned helper, 3D or flat, gets the
                // combined mask and edge map, while Forge's own helper sees only the layer index
                // and sprite.
                if (RuniaConf.clientConfig.useCustomModelBuilder.get()) {
                    if (RuniaConf.clientConfig.useThreeDeeModels.get()) {
                        unbaked = UnbakedGeometryHelperTuned.createUnbakedItemElementsThreeDee(layerIndex, sprite,
                                transparencyData, edgeMap, true);
                    } else {
                        unbaked = UnbakedGeometryHelperTuned.createUnbakedItemElements(layerIndex, sprite,
                                transparencyData, edgeMap, true);
                    }
                } else {
                    unbaked = UnbakedGeometryHelper.createUnbakedItemElements(layerIndex, sprite);
                }

                // Each layer is baked with its own sprite answering every material request, then
                // added under the lit translucent render types.
                List<BakedQuad> quads = UnbakedGeometryHelper.bakeElements(unbaked, $ -> sprite, modelState,
                        modelLocation);
                builder.addQuads(getLayerRenderTypes(false), quads);
                layerIndex++;
            }
        } else if (isPhantom) {

            List<Material> matList = new ArrayList<>();

            // The animated and static variants differ only in folder, and both folders are
            // declared in getMaterials.
            if (RuniaConf.clientConfig.useAnimatedPhantool.get()) {
                for (int i = 0; i < PHANTOOL_LAYER_COUNT; i++) {

                    Material mat = new Material(TextureAtlas.f_118259_,
                            new ResourceLocation("weaponmaster", "item/phantool_layers/phantool_"+Integer.toString(i)));
                    matList.add(mat);
                }
            }else{
                for (int i = 0; i < PHANTOOL_LAYER_COUNT; i++) {

                    Material mat = new Material(TextureAtlas.f_118259_,
                            new ResourceLocation("weaponmaster", "item/phantool_layers_static/phantool_"+Integer.toString(i)));
                    matList.add(mat);
                }
            }
            if (matList.size() > 0) {

                baseSprite = spriteGetter.apply(matList.get(0));
            }

            int longestAnim = 1;

            for (Material material : matList) {

                longestAnim = (int) Math.max(longestAnim, spriteGetter.apply(material).m_174745_().count());
            }

            // Unlike the stack path, the mask has one extra frame, and each layer fills only the
            // frames below its own length, with no clamping. With layers of 4 and 2 frames the
            // mask has 5 frames: frames 2 and 3 come from the 4-frame layer alone, and frame 4
            // stays all false.
            boolean[][][] transparencyData = new boolean[longestAnim + 1][][];

            for (int i = 0; i < transparencyData.length; i++) {

                transparencyData[i] = new boolean[baseSprite.m_118405_()][];
                for (int j = 0; j < transparencyData[i].length; j++) {

                    transparencyData[i][j] = new boolean[baseSprite.m_118408_()];
                    for (int k = 0; k < transparencyData[i][j].length; k++) {

                        transparencyData[i][j][k] = false;
                    }
                }
            }

            for (Material material : matList) {
                TextureAtlasSprite spritec = spriteGetter.apply(material);
                int animLength = (int) spritec.m_174745_().count();

                for (int i = 0; i < animLength; i++) {

                    for (int j = 0; j < transparencyData[i].length; j++) {

                        for (int k = 0; k < transparencyData[i][j].length; k++) {
                            transparencyData[i][j][k] = transparencyData[i][j][k] || isOpaque(spritec, j, k, i);
                        }
                    }
                }
            }

            HashMap<String, Boolean> edgeMap = new HashMap<String, Boolean>();
            int layerIndex = 0;

            for (Material material : matList) {
                TextureAtlasSprite sprite = spriteGetter.apply(material);
                List<BlockElement> unbaked;

                // This path always uses the tuned helper, whatever useCustomModelBuilder says.
                if (RuniaConf.clientConfig.useThreeDeeModels.get()) {
                    unbaked = UnbakedGeometryHelperTuned.createUnbakedItemElementsThreeDee(layerIndex, sprite,
                            transparencyData, edgeMap, true);
                } else {
                    unbaked = UnbakedGeometryHelperTuned.createUnbakedItemElements(layerIndex, sprite, transparencyData,
                            edgeMap, true);
                }

                // layerIndex has already been passed above, so incrementing it before baking has
                // the same effect as incrementing it after.
                layerIndex++;
                List<BakedQuad> quads = UnbakedGeometryHelper.bakeElements(unbaked, $ -> sprite, modelState,
                        modelLocation);
                builder.addQuads(getLayerRenderTypes(false), quads);
            }
        } else if (bladeLocation != null) {

            // Single default-blade layer built with Forge's helper; its sprite function always
            // returns the blade sprite.
            List<BlockElement> unbaked = UnbakedGeometryHelper.createUnbakedItemElements(0, baseSprite);

            List<BakedQuad> quads = UnbakedGeometryHelper.bakeElements(unbaked,
                    $ -> spriteGetter.apply(bladeLocation), modelState, modelLocation);

            builder.addQuads(getLayerRenderTypes(false), quads);
        }

        // The particle is the first layer's sprite when layers exist, and the default blade
        // otherwise.
        builder.setParticle(baseSprite);

        return builder.build();
    }

    /**
     * Tests whether the lowest byte of getPixelRGBA is non-zero; bake calls isOpaque instead.
     */
    public boolean isOpaqueOld(TextureAtlasSprite spritec, int j, int k, int fra) {
        return (spritec.getPixelRGBA(fra, j, k) & 0xFF) > 0;
    }

    /**
     * A pixel counts as opaque when m_118371_ is false for that frame and position; j and k are
     * passed in the order the mask uses.
     */
    public boolean isOpaque(TextureAtlasSprite spritec, int j, int k, int fra) {
        return !spritec.m_118371_(fra, j, k);
    }

    /**
     * Each call creates a new ArgaliaOverride holding this model and the isPhantom flag.
     */
    public ArgaliaOverride getOverride(IGeometryBakingContext context, ModelBakery baker, ItemOverrides overrides) {
        return new ArgaliaOverride(overrides, baker, context, this, isPhantom);
    }

    /**
     * Copy bound to a stack with the same isPhantom flag; baking it runs the stack path.
     */
    public MultiModel ofItem(ItemStack stack) {
        return new MultiModel(stack, isPhantom);
    }

    /**
     * Declares textures for bake: every image PieceReg lists, plus all seven layers from both
     * phantool folders, so a stack's parts and either phantool config value find their sprites.
     */
    @Override
    public Collection<Material> getMaterials(IGeometryBakingContext context,
            Function<ResourceLocation, UnbakedModel> modelGetter, Set<Pair<String, String>> missingTextureErrors) {
        List<Material> allTextures = new ArrayList<>();

        for (ResourceLocation RL : PieceReg.getAllImages()) {
            allTextures.add(new Material(TextureAtlas.f_118259_, RL));
        }
        String[] phatModes = {"phantool_layers", "phantool_layers_static"};

        for (String folder : phatModes) {
            for (int i = 0; i < PHANTOOL_LAYER_COUNT; i++) {
                String file = "phantool_" + Integer.toString(i);

                allTextures.add(new Material(TextureAtlas.f_118259_,
                        new ResourceLocation("weaponmaster", "item/" + folder + "/" + file)));
            }
        }

        return allTextures;
    }
}
