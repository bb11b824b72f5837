// Stand-in for Minecraft's EntityRendererProvider: only what weaponmaster uses.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(Context context);

    class Context {
        public static final Map<ModelLayerLocation, LayerDefinition> layers = new HashMap<>();
        private final ItemRenderer itemRenderer = new ItemRenderer();

        public ItemRenderer m_174025_() {
            return itemRenderer;
        }

        public BlockRenderDispatcher m_234597_() {
            return Minecraft.m_91087_().m_91289_();
        }

        public ModelPart m_174023_(ModelLayerLocation layer) {
            // A layer missing from the map fails here with NullPointerException, where Minecraft
            // throws IllegalArgumentException.
            return layers.get(layer).m_171564_();
        }
    }
}
