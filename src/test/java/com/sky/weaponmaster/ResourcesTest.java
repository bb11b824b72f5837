package com.sky.weaponmaster;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ResourcesTest {
    private static JsonObject json(String path) {
        InputStream in = ResourcesTest.class.getResourceAsStream("/" + path);
        assertNotNull(in, path);
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonObject asset(ResourceLocation id, String kind) {
        // Maps "ns:path" to "assets/ns/<kind>/path.json", e.g. weaponmaster:sword with
        // "models/item" gives assets/weaponmaster/models/item/sword.json.
        return json("assets/" + id.toString().replace(":", "/" + kind + "/") + ".json");
    }

    @Test
    void everyParticleProviderItemAndWorkstationStateFindsItsJson() {
        TestHost.get();
        for (ParticleType<?> type : RegisterParticleProvidersEvent.PROVIDERS.keySet()) {
            assertFalse(asset(ForgeRegistries.PARTICLE_TYPES.getKey(type), "particles").getAsJsonArray("textures").isEmpty());
        }
        for (ResourceLocation item : ForgeRegistries.ITEMS.getKeys()) {
            if (!item.toString().startsWith(WeaponMaster.MODID + ":")) continue;
            String parent = asset(item, "models/item").get("parent").getAsString();
            // A parent from the mod's own namespace must resolve to a model file as well; parents
            // from other namespaces are not checked.
            if (parent.startsWith(WeaponMaster.MODID + ":")) asset(new ResourceLocation(parent), "models");
        }
        JsonObject variants = asset(ForgeRegistries.BLOCKS.getKey(WeaponMaster.WORKSTATION.get()), "blockstates").getAsJsonObject("variants");
        assertEquals(8, variants.size());
        List<String> facings = List.of("north", "east", "south", "west");
        for (String controller : List.of("false", "true")) {
            for (String facing : facings) {
                JsonObject variant = variants.getAsJsonObject("controller=" + controller + ",facing=" + facing);
                // Rotation follows the facing's index times 90: north 0, east 90, south 180, west
                // 270, and a missing "y" counts as 0.
                assertEquals(facings.indexOf(facing) * 90, variant.has("y") ? variant.get("y").getAsInt() : 0);
                Set<String> textures = new HashSet<>();
                asset(new ResourceLocation(variant.get("model").getAsString()), "models").getAsJsonObject("textures").entrySet().forEach(e -> textures.add(e.getValue().getAsString()));
                assertEquals(Set.of("minecraft:block/deepslate_tiles", "minecraft:block/smooth_stone", "minecraft:block/polished_blackstone", "weaponmaster:block/null"), textures);
            }
        }
    }

    @Test
    void theRefmapGivesEachInjectTargetAnSrgMethodTakingItsHandlersParameters() throws Exception {
        JsonObject config = json("weaponmaster.mixins.json");
        JsonObject mappings = json(config.get("refmap").getAsString()).getAsJsonObject("mappings");
        for (JsonElement name : config.getAsJsonArray("client")) {
            String mixin = config.get("package").getAsString() + "." + name.getAsString();
            // Each match pairs an inject target name with the next public void handler after it;
            // the lazy [\s\S]*? keeps one target from spanning into the next handler.
            Matcher inject = Pattern.compile("method = \"(\\w+)\"[\\s\\S]*?public void (\\w+)\\(").matcher(Files.readString(Path.of("src/main/java", mixin.replace('.', '/') + ".java")));
            JsonObject targets = mappings.getAsJsonObject(mixin.replace('.', '/'));
            Set<String> found = new HashSet<>();
            while (inject.find()) {
                Method handler = Arrays.stream(Class.forName(mixin).getDeclaredMethods()).filter(m -> m.getName().equals(inject.group(2))).findFirst().get();
                Class<?>[] params = handler.getParameterTypes();
                // Drops the handler's last parameter and builds a void descriptor from the rest,
                // e.g. (PoseStack, float, last) gives "(Lcom/mojang/blaze3d/vertex/PoseStack;F)V".
                String args = Arrays.stream(params, 0, params.length - 1).map(Class::descriptorString).collect(Collectors.joining("", "(", ")V"));
                // The mapping must be an m_<digits>_ name followed by exactly that descriptor.
                assertTrue(targets.get(inject.group(1)).getAsString().matches("m_\\d+_" + Pattern.quote(args)), mixin + " " + inject.group(1));
                found.add(inject.group(1));
            }
            // The key sets must be equal, so a refmap entry with no matching inject also fails.
            assertEquals(found, targets.keySet(), mixin);
        }
    }

    @Test
    void theWeaponsHandTransformPlacesTheArmThenAnimatesTheGivenPose() {
        ItemStack sword = TestHost.give("weaponmaster:sword");
        LocalPlayer player = TestHost.get().clientPlayer;
        List<IClientItemExtensions> extensions = new ArrayList<>();
        sword.m_41720_().initializeClient(extensions::add);
        PoseStack rest = new PoseStack(), swing = new PoseStack(), arm = new PoseStack();
        SweeperWeapon.animationStyle = SweeperWeapon.SweepStyle.VANILLA;
        // In VANILLA style the hook declines (returns false); the style is static, so it is
        // switched to DEFAULT for the rest of the test.
        assertFalse(extensions.get(0).applyForgeHandTransform(rest, player, HumanoidArm.RIGHT, sword, 0, 0, 0.5f));
        SweeperWeapon.animationStyle = SweeperWeapon.SweepStyle.DEFAULT;
        assertTrue(extensions.get(0).applyForgeHandTransform(rest, player, HumanoidArm.RIGHT, sword, 0, 0, 0));
        assertTrue(extensions.get(0).applyForgeHandTransform(swing, player, HumanoidArm.RIGHT, sword, 0, 0, 0.5f));
        // With no swing the pose must be just this arm offset; a swing progress of 0.5 must change
        // the matrix.
        arm.m_85837_(0.56F, -0.52F, -0.72F);
        assertArrayEquals(arm.m_85850_().m_85861_().m, rest.m_85850_().m_85861_().m);
        assertFalse(Arrays.equals(rest.m_85850_().m_85861_().m, swing.m_85850_().m_85861_().m));
    }
}
