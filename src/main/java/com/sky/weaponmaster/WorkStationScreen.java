/*
 * Client-side screen for the workstation, built around the weapon in menu slot 0. It draws and
 * handles input for four modes (assembly, abilities, upgrade, repair). While the item's BonusDucks
 * count is positive and doUpgrade is set, it shows a loot-selection panel instead. Edits collect
 * in the menu's uncommitedChanges tag and reach the server as a CommitChangesPacket, sent by the
 * confirm button or an upgrade-path click; loot choices go as an UnlockPartsPacket and a finished
 * polishing minigame as a RepairWeaponPacket. Drawing, tooltips, clicks and the periodic update
 * each rebuild the loot lists from the player's lootSeed instead of caching them. The update
 * compares slot 0 with lasTicItem and regenerates the repair dirt and sparkles when the weapon's
 * UUID or levels change.
 */
package com.sky.weaponmaster;

import com.google.common.collect.Lists;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Matrix4f;
import com.sky.weaponmaster.abilities.AbilityAsset;
import com.sky.weaponmaster.capabilities.PlayerLevelCapability;
import com.sky.weaponmaster.capabilities.PlayerLevelCapabilityProvider;
import com.sky.weaponmaster.packets.CommitChangesPacket;
import com.sky.weaponmaster.packets.ModMessages;
import com.sky.weaponmaster.packets.RepairWeaponPacket;
import com.sky.weaponmaster.packets.UnlockPartsPacket;
import com.sky.weaponmaster.reg.AbilityReg;
import com.sky.weaponmaster.reg.PassiveReg;
import com.sky.weaponmaster.reg.PieceReg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.Material;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec2;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * The nested button classes share this screen's WorkStationMenu and work through its public
 * fields, mainly currentScreen, buttonsTooltipHack, saveIndicator and uncommitedChanges. The
 * screen also keeps its own list of added widgets so it can draw them itself after the background.
 */
@OnlyIn(Dist.CLIENT)
public class WorkStationScreen extends AbstractContainerScreen<WorkStationMenu> {
    /**
     * Main sheet for slot frames, mode highlights, selection rings and the upgrade bars. Binding a
     * texture persists, so steps that draw from the block atlas or a per-ability png rebind this
     * one before the next frame-sheet draw.
     */
    private static final ResourceLocation BG_LOCATION = new ResourceLocation("weaponmaster", "textures/gui/workstation_assembly_overview.png");
    /**
     * Second sheet, used for the loot panel background and cells and also for the repair
     * minigame's backdrop strip.
     */
    private static final ResourceLocation BG_LOCATION_BONUS_DUCKS = new ResourceLocation("weaponmaster", "textures/gui/workstation_lootdrop.png");
    /**
     * Only the assembly button is kept in a field; the other mode buttons are reached only through
     * the widget lists.
     */
    protected SwitchModeButton assemblyButton;
    /**
     * Free-text weapon name, capped at 50 characters; each change rewrites display.Name in
     * uncommitedChanges through onNameChanged.
     */
    protected EditBox name;
    /**
     * Hex colour text such as "#FFAA00", capped at 7 characters to fit '#' plus six digits; it is
     * switched on and off together with isNameDropdown.
     */
    protected EditBox style;

    /**
     * Sets f_97727_ to 222, the height the background draws pass when copying the whole panel
     * region.
     */
    public WorkStationScreen(WorkStationMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97727_ = 222;
        this.f_97731_ = -2048;
    }
    /**
     * Last slot-0 stack seen by the update method; it starts at, and is reset to, f_41583_ when
     * the slot empties. Any mismatch with the current stack triggers the change handling that can
     * rebuild the repair minigame.
     */
    protected ItemStack lasTicItem = ItemStack.f_41583_;
    /**
     * Filled by the m_7787_ override with each AbstractWidget added, and drawn explicitly in
     * m_6305_ after the background.
     */
    protected List<AbstractWidget> renderablesHack = Lists.newArrayList();
    /**
     * Style given to the name component; its colour is changed by the style box, the palette or
     * resetRepairMinigame, and onNameChanged applies it.
     */
    protected Style selectedFormat = Style.f_131099_;
    /**
     * Whether the colour dropdown under the name is open; it controls the arrow sprite, the
     * palette drawing and palette clicks, and whether the style box is shown.
     */
    protected boolean isNameDropdown = false;
    /**
     * Gate for the loot panel. A mode-button click clears it so the player can leave the panel.
     * The update sets it again only when the slot changes from a non-weapon to a weapon, so the
     * panel stays hidden until the weapon is taken out and put back.
     */
    protected boolean doUpgrade = true;

    /**
     * Builds the widgets after super so leftPos/topPos already hold the panel origin. The four
     * mode buttons sit in a diamond (27,58 / 49,80 / 27,102 / 5,80); the current-mode highlight in
     * m_7286_ is drawn at exactly these offsets, so moving one means moving the other.
     */
    protected void m_7856_() {
        super.m_7856_();
        int leftPos = this.f_97735_;
        int topPos = this.f_97736_;

        assemblyButton = new SwitchModeButton(leftPos+27, topPos + 58, Component.m_237115_("gui.weaponmaster.workstation.assembly"),WorkStationMenu.Screen.ASSEMBLY, this.f_97732_,this);
        this.m_7787_(assemblyButton);
        this.m_7787_(new SwitchModeButton(leftPos + 49, topPos + 80, Component.m_237115_("gui.weaponmaster.workstation.upgrade"),WorkStationMenu.Screen.UPGRADE, this.f_97732_,this));
        this.m_7787_(new SwitchModeButton(leftPos+27, topPos + 102, Component.m_237115_("gui.weaponmaster.workstation.repair"),WorkStationMenu.Screen.REPAIR, this.f_97732_,this));
        this.m_7787_(new SwitchModeButton(leftPos+5, topPos + 80, Component.m_237115_("gui.weaponmaster.workstation.abilities"),WorkStationMenu.Screen.ABILITIES, this.f_97732_,this));
        this.m_7787_(new SwitchCurrentPartButton(leftPos+158, topPos + 97, Component.m_237115_("gui.weaponmaster.workstation.partswitch"),this.f_97732_));
        this.m_7787_(new ConfirmButton(leftPos+158, topPos + 79, Component.m_237115_("gui.weaponmaster.workstation.confirm"),this.f_97732_));

        // Name box across the title bar at 61,1, 82x8. The change listener is attached before the
        // initial empty text is set; if setting text notifies it, onNameChanged skips the empty
        // string.
        this.name = new EditBox(this.f_96547_, leftPos + 61, topPos + 1, 82, 8, Component.m_237115_(""));
        this.name.m_94202_(-1);
        this.name.m_94205_(-1);
        this.name.m_94182_(false);
        this.name.m_94199_(50);
        this.name.m_94151_(this::onNameChanged);
        this.name.m_94144_("");
        this.m_7787_(this.name);

        // Style box sits 16 px right of and 25 px below the name box, inside the dropdown area,
        // and starts as "#000000". It is turned off here and turned on only when the dropdown is
        // opened, either by the click handler or by SwitchModeButton in ASSEMBLY and UPGRADE.
        this.style = new EditBox(this.f_96547_, leftPos + 61 + 16, topPos + 1 + 25, 82, 8, Component.m_237115_(""));
        this.style.m_94202_(-1);
        this.style.m_94205_(-1);
        this.style.m_94182_(false);
        this.style.m_94199_(7);
        this.style.m_94151_(this::onStyleChanged);
        this.style.m_94144_("#000000");
        this.style.m_94194_(false);
        this.style.m_94186_(false);
        this.m_7787_(this.style);
    }

    /**
     * Records every AbstractWidget into renderablesHack before delegating, so m_6305_ can draw it
     * after the background. Listeners that are not AbstractWidgets go only to super.
     */
    protected <T extends GuiEventListener & NarratableEntry> T m_7787_(T widget) {
        if(widget instanceof AbstractWidget) {
            this.renderablesHack.add((AbstractWidget) widget);
        }
        return super.m_7787_(widget);
    }

    /**
     * Parses the text into a colour and merges it into selectedFormat. When parsing returns null
     * the previous colour is kept. It then re-runs onNameChanged with the current name so the new
     * colour reaches uncommitedChanges at once. Empty text does nothing.
     */
    private void onStyleChanged(String input) {
        if (!input.isEmpty()) {
            TextColor col = TextColor.m_131268_(input);
            if(col != null) {
                selectedFormat = selectedFormat.m_131148_(col);
            }
            this.onNameChanged(this.name.m_94155_());
        }
    }
    /**
     * Uses its argument only for the empty check and builds the name from the name box's current
     * text. This lets onStyleChanged and the palette click pass the name text and still get the
     * latest colour. An empty name leaves any earlier display.Name untouched.
     */
    private void onNameChanged(String input) {
        if (!input.isEmpty()) {
            this.f_97732_.m_38853_(0);
            // Creates the display compound on first use so the read below always gets a compound
            // that is then put back under the same key.
            if (!this.f_97732_.uncommitedChanges.m_128441_("display")) {
                this.f_97732_.uncommitedChanges.m_128365_("display", new CompoundTag());
            }

            CompoundTag display = this.f_97732_.uncommitedChanges.m_128469_("display");


            MutableComponent newName = Component.m_237113_(name.m_94155_()).m_130948_(selectedFormat);

            // Stores the styled name in its serialized component form under Name, which keeps the
            // colour from selectedFormat. saveIndicator is then raised so the unsaved mark appears
            // next to the confirm button.
            display.m_128359_("Name", Component.Serializer.m_130703_(newName));

            this.f_97732_.uncommitedChanges.m_128365_("display", display);
            this.f_97732_.saveIndicator = true;
        }
    }


    /**
     * Background pass. For a weapon in slot 0 it either draws the loot panel and returns early, or
     * draws the current mode's page, the name dropdown, the weapon or ability preview and the
     * confirm mark. Without a weapon it draws only the blank panel. Each branch ends with
     * BG_LOCATION bound again.
     */
    protected void m_7286_(PoseStack poseStack, float partialTick, int mouseX, int mouseY) {
        RenderSystem.m_157456_(0, BG_LOCATION);
        this.m_7333_(poseStack);
        RenderSystem.m_157427_(GameRenderer::m_172817_);
        RenderSystem.m_157429_(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.m_157456_(0, BG_LOCATION);
        int leftPos = this.f_97735_;
        int topPos = this.f_97736_;
        ItemStack item = this.f_97732_.container.m_8020_(0);
        Player player = this.f_97732_.player;
        if(!item.m_41619_() && item.m_41720_() instanceof SweeperWeapon) {
            SweeperWeapon sweepWep = (SweeperWeapon)item.m_41720_();
            CompoundTag tagMain = this.f_97732_.uncommitedChanges;
            String weaponID = sweepWep.getWeaponID();
            String abilityID = tagMain.m_128461_("Ability");
            String passiveID = tagMain.m_128461_("PassiveTrait");
            // Drawing writes the default "nonep" into uncommitedChanges when no passive is set.
            // This gives the abilities page a real id for its highlight, its description key and
            // its large icon path.
            if(passiveID.equals("")) {
                passiveID = "nonep";
                tagMain.m_128359_("PassiveTrait", passiveID);
            }
            if (player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).isPresent()){
                PlayerLevelCapability cap = player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
                // Same condition as in the click and tooltip handlers: the loot panel shows only
                // while BonusDucks is positive and doUpgrade is set.
                if(item.m_41783_().m_128451_("BonusDucks") > 0 && this.doUpgrade) {
                    int seed = cap.lootSeed;
                    // Both lists are rebuilt from cap.lootSeed on each frame. The click and
                    // tooltip handlers rebuild them the same way and walk the same offsets, so a
                    // click lands on the cell that was drawn for the same seed.
                    String[] sels = this.getRandomPartsForUnlock(player, weaponID, seed);
                    String[] selsAb = this.getRandomAbilityForUnlock(item,seed);


                    // With neither parts nor abilities to offer, the panel is skipped. BonusDucks
                    // on the stack is then set to 0, so the normal pages show from the next frame.
                    if(sels.length > 0 || selsAb.length > 0) {
                        RenderSystem.m_157456_(0, BG_LOCATION_BONUS_DUCKS);
                        m_93228_(poseStack, leftPos, topPos, 0, 0, this.f_97726_, this.f_97727_);

                        // Part choices form a grid of 18 px cells with a 24 px pitch. The only
                        // wrap is after k == 3. For example, k = 0..3 sit at x offsets 0, 24, 48
                        // and 72 on row one, and k = 4 starts row two at offset 0 and 24 px lower.
                        // Entries from k = 4 on all stay on that second row.
                        if(sels.length > 0) {
                            int offsShad = 0;
                            int offsHack = 0;
                            for (int k = 0; k < sels.length; k++) {
                                RenderSystem.m_157456_(0, BG_LOCATION_BONUS_DUCKS);
                                String selection = sels[k];
                                if (selection != null) {
                                    m_93228_(poseStack, leftPos + 73 + offsShad, topPos + 16 + offsHack, 176, 0, 18, 18);
                                    // Entries have the form "a:place:piece"; fields 1 and 2 select
                                    // the piece. The tooltip key built from the whole string has
                                    // the same shape as the assembly key, with field 0 in the
                                    // weapon-ID position.
                                    String[] spitter = selection.split(":");

                                    PieceAsset asset = PieceReg.getPiece(weaponID, spitter[1], spitter[2]);
                                    RenderSystem.m_157456_(0, TextureAtlas.f_118259_);
                                    Material mat = new Material(TextureAtlas.f_118259_, asset.imageName);
                                    TextureAtlasSprite sprite = mat.m_119204_();

                                    // The sprite's width (m_118405_) is used for both sides of the
                                    // drawn square.
                                    int imSize = sprite.m_118405_();
                                    // Subtracts the midpoint of the sprite's drawn pixels from the
                                    // cell centre (+8), so the visible shape is centred rather
                                    // than the sprite box. Example: a midpoint of (7,7) places the
                                    // sprite 1 px right of and below the cell origin.
                                    int[] spriteOffsets = calculateSpriteCenteredXY(imSize, sprite);
                                    WorkStationScreen.m_93200_(poseStack, leftPos + 73 + 8 + offsShad - spriteOffsets[0], topPos + 16 + offsHack + 8 - spriteOffsets[1], 1, imSize, imSize, sprite);

                                    RenderSystem.m_157456_(0, BG_LOCATION_BONUS_DUCKS);
                                    // Already-picked parts get the 22x22 ring from 176,55, drawn 2
                                    // px outside the 18 px cell on each side.
                                    if (this.f_97732_.lootboxSelectedPartList.contains(selection)) {
                                        m_93228_(poseStack, leftPos + 73 - 2 + offsShad, topPos + 16 - 2 + offsHack, 176, 55, 22, 22);
                                    }
                                    offsShad += 18 + 6;
                                    if (k == 3) {
                                        offsShad = 0;
                                        offsHack += 18 + 6;
                                    }
                                }
                            }
                        }
                        // Ability and passive choices form a column of 18 px rows at y 64. Each
                        // row has a frame, a 72 px name strip, a 16x16 icon and the translated
                        // name.
                        if(selsAb.length > 0) {
                            int offsShad = 0;
                            for (int k = 0; k < selsAb.length; k++) {
                                RenderSystem.m_157456_(0, BG_LOCATION_BONUS_DUCKS);
                                String selection = selsAb[k];
                                if (selection != null) {
                                    m_93228_(poseStack, leftPos + 73, topPos + 64 + offsShad, 176, 0, 18, 18);
                                    m_93228_(poseStack, leftPos + 73 + 18, topPos + 64 + offsShad, 177, 134, 72, 18);
                                    String folder;
                                    // AbilityReg.isAbility picks the icon folder: active ids load
                                    // from textures/gui/active, everything else from
                                    // textures/gui/passive, each as <id>_small.png.
                                    if (AbilityReg.isAbility(selection)) {
                                        folder = "active";
                                    } else {
                                        folder = "passive";
                                    }
                                    RenderSystem.m_157456_(0, new ResourceLocation("weaponmaster", "textures/gui/" + folder + "/" + selection + "_small.png"));
                                    tblit(poseStack, leftPos + 74, topPos + 65 + offsShad, 0, 0, 16, 16, 16, 16);
                                    MutableComponent comp;
                                    if (AbilityReg.isAbility(selection)) {
                                        comp = Component.m_237115_("ability.weaponmaster." + selection + ".name");
                                    } else {
                                        comp = Component.m_237115_("passive.weaponmaster." + selection + ".name");
                                    }
                                    this.f_96547_.m_92763_(poseStack, comp, leftPos + 73 + (18 + 2), topPos + 68 + offsShad, ChatFormatting.WHITE.m_126665_());

                                    offsShad += 18;
                                }
                            }
                            // Rings are drawn in a second pass after all rows. A ring is 22 px
                            // tall starting 2 px above its row, so it reaches 2 px into the next
                            // row; drawing it last keeps it on top of that row's frame.
                            offsShad = 0;
                            for (int k = 0; k < selsAb.length; k++) {
                                RenderSystem.m_157456_(0, BG_LOCATION_BONUS_DUCKS);
                                String selection = selsAb[k];
                                if (selection != null) {
                                    if (this.f_97732_.lootboxSelectedAbility.equals(selection)) {
                                        m_93228_(poseStack, leftPos + 71, topPos + 62 + offsShad, 176, 55, 22, 22);
                                    }
                                    offsShad += 18;
                                }
                            }

                        }

                        // The done button appears once an ability is chosen (or none is offered)
                        // and exactly min(3, sels.length) parts are picked (or none are offered).
                        // Example: with 2 parts offered both must be picked; with 5 offered, 3.
                        // The same condition guards the label below, the click and the tooltip.
                        if((!"".equals(this.f_97732_.lootboxSelectedAbility) || selsAb.length == 0) && (this.f_97732_.lootboxSelectedPartList.size() == Math.min(3, sels.length) || sels.length == 0)) {
                            m_93228_(poseStack, leftPos + 73, topPos + 121, 206, 45, 10, 10);
                        }
                        // The reroll button and its label, 44 px right of done, appear only while
                        // the stack has Rerolls left.
                        if(item.m_41783_().m_128451_("Rerolls") > 0) {
                            m_93228_(poseStack, leftPos + 73 + 44, topPos + 121, 226, 45, 10, 10);
                            MutableComponent comp = Component.m_237115_("gui.weaponmaster.reroll");
                            this.f_96547_.m_92763_(poseStack, comp, leftPos + 85 + 44, topPos + 123, ChatFormatting.WHITE.m_126665_());
                        }
                        if((!"".equals(this.f_97732_.lootboxSelectedAbility) || selsAb.length == 0) && (this.f_97732_.lootboxSelectedPartList.size() == Math.min(3, sels.length) || sels.length == 0)) {
                            MutableComponent comp = Component.m_237115_("gui.done");
                            this.f_96547_.m_92763_(poseStack, comp, leftPos + 85, topPos + 123, ChatFormatting.WHITE.m_126665_());
                        }

                        // Shows the chosen loot ability's 42x42 <id>_large.png in the preview box
                        // once one is picked.
                        if(!"".equals(this.f_97732_.lootboxSelectedAbility)) {
                            String folder;
                            if (AbilityReg.isAbility(this.f_97732_.lootboxSelectedAbility)) {
                                folder = "active";
                            } else {
                                folder = "passive";
                            }
                            RenderSystem.m_157456_(0, new ResourceLocation("weaponmaster", "textures/gui/" + folder + "/" + this.f_97732_.lootboxSelectedAbility + "_large.png"));
                            tblit(poseStack, leftPos + 13, topPos + 12, 0, 0, 42, 42, 42, 42);
                        }



                        // Returning here skips all the mode pages while the loot panel is up.
                        RenderSystem.m_157456_(0, BG_LOCATION);
                        return;
                    }
                    else {
                        // Writes to the stack's own tag, not to uncommitedChanges, so the panel
                        // does not reappear for this stack.
                        item.m_41783_().m_128405_("BonusDucks", 0);
                    }
                }
            }



            RenderSystem.m_157456_(0, BG_LOCATION);
            m_93228_(poseStack, leftPos, topPos, 0, 0, this.f_97726_, this.f_97727_);
            // Picks the right-hand strip at 157,68 (19x57) for the mode; ASSEMBLY and ABILITIES
            // share one variant.
            switch (this.f_97732_.currentScreen) {
                case ASSEMBLY:{ m_93228_(poseStack, leftPos + 157, topPos + 68, 191, 77, 19, 57); break; }
                case ABILITIES:{ m_93228_(poseStack, leftPos + 157, topPos + 68, 191, 77, 19, 57); break; }
                case UPGRADE:{ m_93228_(poseStack, leftPos + 157, topPos + 68, 210, 77, 19, 57); break; }
                case REPAIR:{ m_93228_(poseStack, leftPos + 157, topPos + 68, 191, 135, 19, 57); break; }
            }

            // Highlights the active mode button at the same offsets the SwitchModeButtons were
            // placed at in m_7856_.
            switch (this.f_97732_.currentScreen) {
                case ASSEMBLY:{ m_93228_(poseStack, leftPos + 27, topPos + 58, 177, 91, 14, 14); break; }
                case ABILITIES:{ m_93228_(poseStack, leftPos + 5, topPos + 80, 177, 105, 14, 14); break; }
                case UPGRADE:{ m_93228_(poseStack, leftPos + 49, topPos + 80, 177, 77, 14, 14); break; }
                case REPAIR:{ m_93228_(poseStack, leftPos + 27, topPos + 102, 177, 119, 14, 14); break; }
            }
            switch (this.f_97732_.currentScreen) {
                case ASSEMBLY: {
                    // Part rows are 20 px apart, starting at 79 and moved up a whole row per
                    // scroll step. Example: with scrollOffsetParts 2, row one sits at 39, which
                    // fails the > 39 visibility test and is hidden, and row two sits at 59.
                    int printerOffset = 79 - this.f_97732_.scrollOffsetParts*20;
                    Set<String> partSet = PieceReg.getParts(weaponID, this.f_97732_.selectedPartPlace);
                    // A PartLocked weapon offers no parts. Its lock message is wrapped to 70 px
                    // and drawn line by line, stepping by the font's f_92713_.
                    if(tagMain.m_128471_("PartLocked")) {
                        partSet.clear();
                        List<FormattedCharSequence> lines = this.f_96547_.m_92923_(Component.m_237115_("gui.weaponmaster.partlock"),  70);
                        int push = 0;
                        for (FormattedCharSequence formattedCharSequence : lines) {
                            this.f_96547_.m_92744_(poseStack, formattedCharSequence, leftPos + 68 + 3, topPos + 79 + push, ChatFormatting.WHITE.m_126665_());
                            push += this.f_96547_.f_92713_;
                        }
                    }
                    CompoundTag tagParts = tagMain.m_128469_("PartList");
                    // The currently chosen piece for selectedPartPlace, read from the uncommitted
                    // PartList, decides which cell gets the ring and which description is shown.
                    String partID = tagParts.m_128461_(this.f_97732_.selectedPartPlace);
                    int printerOffset1 = printerOffset;
                    int horStep0 = 0;
                    // Three passes walk partSet with the same layout: frames, then sprites, then
                    // the ring, so rings end up on top. Locked pieces are skipped before the
                    // column counter advances, so unlocked ones pack without gaps. The scroll,
                    // click and tooltip loops must keep this exact skip-then-count order to stay
                    // aligned.
                    for (String part : partSet) {
                        PieceAsset partDat = PieceReg.getPiece(weaponID, this.f_97732_.selectedPartPlace, part);
                        if (!partDat.isUnlocked(player, item)) {
                            continue;
                        }

                        // Only rows strictly between 39 and 134 are drawn, but hidden rows still
                        // advance the counters so later rows keep their positions.
                        if (printerOffset1 > 39 && printerOffset1 < 134) {
                            m_93228_(poseStack, leftPos + 69 + horStep0 * 20, topPos + printerOffset1 - 1, 176, 0, 18, 18);

                            RenderSystem.m_157456_(0, BG_LOCATION);
                        }

                        horStep0++;
                        if (horStep0 == 4) {
                            printerOffset1 += 20;
                            horStep0 = 0;
                        }
                    }


                    int printerOffset2Vert = printerOffset;
                    int horStep = 0;
                    for (String part : partSet) {
                        PieceAsset partDat = PieceReg.getPiece(weaponID, this.f_97732_.selectedPartPlace, part);
                        if (!partDat.isUnlocked(player, item)) {
                            continue;
                        }

                        if (printerOffset2Vert > 39 && printerOffset2Vert < 134) {
                            PieceAsset asset = PieceReg.getPiece(weaponID, this.f_97732_.selectedPartPlace, part);

                            RenderSystem.m_157456_(0, TextureAtlas.f_118259_);
                            Material mat = new Material(TextureAtlas.f_118259_, asset.imageName);
                            TextureAtlasSprite sprite = mat.m_119204_();

                            int imSize = sprite.m_118405_();
                            int[] spriteOffsets = calculateSpriteCenteredXY(imSize, sprite);

                            // Sprite centre x is 78 + col*20, the middle of the frame drawn at 69
                            // + col*20 (69 + 9 = 78).
                            WorkStationScreen.m_93200_(poseStack, leftPos + 78 + horStep * 20 - spriteOffsets[0], topPos + printerOffset2Vert + 8 - spriteOffsets[1], 1, imSize, imSize, sprite);
                        }

                        horStep++;
                        if (horStep == 4) {
                            printerOffset2Vert += 20;
                            horStep = 0;
                        }
                    }

                    int printerOffset3 = printerOffset;
                    int horStep2 = 0;
                    RenderSystem.m_157456_(0, BG_LOCATION);
                    for (String part : partSet) {
                        PieceAsset partDat = PieceReg.getPiece(weaponID, this.f_97732_.selectedPartPlace, part);
                        if (!partDat.isUnlocked(player, item)) {
                            continue;
                        }

                        if (printerOffset3 > 39 && printerOffset3 < 134) {
                            if (part.equals(partID)) {
                                // The ring sits 3 px up and left of the frame's top-left corner;
                                // with 22 px against an 18 px frame, that leaves 1 px more on the
                                // right and bottom.
                                m_93228_(poseStack, leftPos + 70 + horStep2 * 20 - 3, topPos + printerOffset3 - 3, 176, 55, 22, 22);
                            }
                        }

                        horStep2++;
                        if (horStep2 == 4) {
                            printerOffset3 += 20;
                            horStep2 = 0;
                        }
                    }
                    RenderSystem.m_157456_(0, BG_LOCATION);
                    // Re-copies the background bands just above and below the list area from their
                    // own coordinates on the sheet. This covers frames and sprites of rows that
                    // sit partly past the window edges, which acts as clipping.
                    m_93228_(poseStack, leftPos+67, topPos+38, 67, 38, 102, 19);
                    m_93228_(poseStack, leftPos+60, topPos+134, 60, 134,109, 19);
                    // The part description key is part.<weaponID>_<place>_<partID>.desc. It is
                    // wrapped to 103 px and drawn from 68,12 with 8 px per line.
                    List<FormattedCharSequence> compSplit = this.f_96547_.m_92923_(Component.m_237115_("part." + weaponID + "_" + this.f_97732_.selectedPartPlace + "_" + partID + ".desc"),  103);
                    int stackSize = compSplit.size();
                    for(int k = 1; k <= stackSize; k++) {
                        this.f_96547_.m_92744_(poseStack, compSplit.get(k - 1), leftPos+68, topPos+12 + 8 * (k-1), ChatFormatting.WHITE.m_126665_());
                    }
                    break;
                }
                case ABILITIES:
                {
                    // Lists the passives or the abilities available to this player and item,
                    // depending on the menu's isEditingPassive toggle. AbilityLocked empties the
                    // list and shows the lock message instead.
                    List<String> abilitySet;
                    if(this.f_97732_.isEditingPassive) {
                        abilitySet = PassiveReg.getPlayerAwarePassives(item, player);
                    }
                    else {
                        abilitySet = AbilityReg.getPlayerAwareAbilities(item, player);
                    }
                    if(tagMain.m_128471_("AbilityLocked")) {
                        abilitySet.clear();
                        List<FormattedCharSequence> lines = this.f_96547_.m_92923_(Component.m_237115_("gui.weaponmaster.abilitylock"),  70);
                        int push = 0;
                        for (FormattedCharSequence formattedCharSequence : lines) {
                            this.f_96547_.m_92744_(poseStack, formattedCharSequence, leftPos + 68 + 3, topPos + 79 + push, ChatFormatting.WHITE.m_126665_());
                            push += this.f_96547_.f_92713_;
                        }
                    }
                    // Ability rows are 18 px apart. Passives and abilities keep separate scroll
                    // offsets, so toggling lists keeps each list's scroll position.
                    int printerOffset = 0;
                    if(this.f_97732_.isEditingPassive) {
                         printerOffset = 79 - this.f_97732_.scrollOffsetPassive*18;
                    }
                    else {
                         printerOffset = 79 - this.f_97732_.scrollOffsetAbility*18;
                    }
                    int printerOffset1 = printerOffset;
                    // First pass draws each visible row's frame, name strip and translated name;
                    // the icons and the selection ring follow in separate passes with the same
                    // spacing.
                    for (String ability : abilitySet) {
                        if (printerOffset1 > 39 && printerOffset1 < 134) {
                            m_93228_(poseStack, leftPos + 69, topPos + printerOffset1 - 1, 176, 0, 18, 18);
                            m_93228_(poseStack, leftPos + 69 + 18, topPos + printerOffset1-1, 176, 18, 68, 18);

                            MutableComponent comp;
                            if(this.f_97732_.isEditingPassive) {
                                comp =  Component.m_237115_("passive.weaponmaster." + ability + ".name");
                            }
                            else {
                                comp =  Component.m_237115_("ability.weaponmaster." + ability + ".name");
                            }
                            this.f_96547_.m_92763_(poseStack,comp,  leftPos + 68 + 22, topPos + printerOffset1 + 5, ChatFormatting.WHITE.m_126665_());

                            RenderSystem.m_157456_(0, BG_LOCATION);
                        }
                        printerOffset1 += 18;
                    }

                    int printerOffset2 = printerOffset;
                    for (String ability : abilitySet) {
                        if (printerOffset2 > 39 && printerOffset2 < 134) {
                            String folder;
                            if (AbilityReg.isAbility(ability)) {
                                folder = "active";
                            } else {
                                folder = "passive";
                            }
                            // Each icon binds its own texture, which is why BG_LOCATION is bound
                            // again before the ring pass.
                            RenderSystem.m_157456_(0, new ResourceLocation("weaponmaster", "textures/gui/" + folder + "/" + ability + "_small.png"));

                            tblit(poseStack, leftPos + 70, topPos + printerOffset2, 0, 0, 16, 16, 16, 16);
                        }
                        printerOffset2 += 18;
                    }

                    int printerOffset3 = printerOffset;
                    RenderSystem.m_157456_(0, BG_LOCATION);
                    for (String ability : abilitySet) {
                        if (printerOffset3 > 39 && printerOffset3 < 134) {
                            if(this.f_97732_.isEditingPassive) {
                                // The passive list compares rows with passiveID (possibly the
                                // "nonep" default set above); the ability list compares them with
                                // the Ability entry.
                                if (ability.equals(passiveID)) {
                                    m_93228_(poseStack, leftPos + 70 - 3, topPos + printerOffset3 - 3, 176, 55, 22, 22);
                                }
                            }
                            else {
                                if (ability.equals(abilityID)) {
                                    m_93228_(poseStack, leftPos + 70 - 3, topPos + printerOffset3 - 3, 176, 55, 22, 22);
                                }
                            }
                        }

                        printerOffset3 += 18;
                    }

                    RenderSystem.m_157456_(0, BG_LOCATION);
                    // Same edge-band clipping as the assembly page; here the lower band starts at
                    // 67 and is 102 wide instead of 60 and 109.
                    m_93228_(poseStack, leftPos + 67, topPos + 38, 67, 38, 102, 19);
                    m_93228_(poseStack, leftPos + 67, topPos + 134, 67, 134, 102, 19);
                    List<FormattedCharSequence> compSplit;
                    if(this.f_97732_.isEditingPassive) {
                        compSplit = this.f_96547_.m_92923_(Component.m_237115_("passive.weaponmaster." + passiveID + ".desc"), 103);
                    }
                    else {
                        compSplit = this.f_96547_.m_92923_(Component.m_237115_("ability.weaponmaster." + abilityID + ".desc"), 103);
                    }
                    int stackSize = compSplit.size();
                    for(int k = 1; k <= stackSize; k++) {
                        this.f_96547_.m_92744_(poseStack, compSplit.get(k - 1), leftPos+68, topPos+12 + 8 * (k-1), ChatFormatting.WHITE.m_126665_());
                    }
                    break;
                }
                // Upgrade page: four empty bars at y 70, 87, 104 and 121, each labelled 8 px
                // above, then filled by path progress.
                case UPGRADE: {
                    m_93228_(poseStack, leftPos + 69, topPos + 70, 0, 222, 99, 5);
                    m_93228_(poseStack, leftPos + 69, topPos + 70 + 17, 0, 232, 99, 5);
                    m_93228_(poseStack, leftPos + 69, topPos + 70 + 17 + 17, 0, 242, 99, 5);
                    m_93228_(poseStack, leftPos + 69, topPos + 70 + 17 + 17 + 17, 99, 222, 99, 5);

                    // Each bar shows only the fractional part of the level reached on its path.
                    // Example: a path at level 3.4 gives 0.4, so a 97 px row fills floor(38.8) =
                    // 38 px.
                    double attackPercent = SweeperWeapon.expToLevel(SweeperWeapon.getEffectiveExp(item, this.f_97732_.player, AbilityAsset.LevelPath.OFFENSIVE)) % 1.0;
                    double defensePercent = SweeperWeapon.expToLevel(SweeperWeapon.getEffectiveExp(item, this.f_97732_.player, AbilityAsset.LevelPath.REACTIVE)) % 1.0;
                    double mobilityPercent = SweeperWeapon.expToLevel(SweeperWeapon.getEffectiveExp(item, this.f_97732_.player, AbilityAsset.LevelPath.ACCELLERATIVE)) % 1.0;
                    double utilityPercent = SweeperWeapon.expToLevel(SweeperWeapon.getEffectiveExp(item, this.f_97732_.player, AbilityAsset.LevelPath.EVASIVE)) % 1.0;
                    // Each bar is five 1-pixel rows. The row widths and x offsets step by row to
                    // give the bar slanted ends. Row k is copied from source v 227 + k, and the
                    // defence and mobility bars read 10 and 20 rows further down.
                    int[] widths = {96, 97, 97, 97, 96};
                    int[] offs = {0, 0, 1, 2, 3};
                    for(int k = 0; k < widths.length; k++) {
                        int width = widths[k];
                        int off = offs[k];
                        m_93228_(poseStack, leftPos + 69 + off, topPos + 70 + k, 0 + off, 227 + k, (int)Math.floor((float)width*attackPercent), 1);
                        m_93228_(poseStack, leftPos + 69 + off, topPos + 70 + 17 + k, 0 + off, 227 + 10 + k, (int)Math.floor((float)width*defensePercent), 1);
                        m_93228_(poseStack, leftPos + 69 + off, topPos + 70 + 17 + 17 + k, 0 + off, 227 + 20 + k, (int)Math.floor((float)width*mobilityPercent), 1);
                        m_93228_(poseStack, leftPos + 69 + off, topPos + 70 + 17 + 17 + 17 + k, 99 + off, 227 + k, (int)Math.floor((float)width*utilityPercent), 1);
                    }
                    // Starts far below the panel, so the marker draws out of sight when
                    // SelectedLevel matches none of the four paths.
                    int selectOffs = 9001;
                    if(this.f_97732_.container.m_8020_(0).m_41720_() instanceof SweeperWeapon) {
                        // Reads SelectedLevel from the stack's tag, not from uncommitedChanges. A
                        // path click commits immediately and puts the tag on the stack, so the
                        // marker follows the click.
                        String selLevelID = this.f_97732_.container.m_8020_(0).m_41783_().m_128461_("SelectedLevel");
                        if(AbilityAsset.LevelPath.OFFENSIVE.id.equals(selLevelID)) {
                            selectOffs = 69;
                        }
                        else if(AbilityAsset.LevelPath.REACTIVE.id.equals(selLevelID)) {
                            selectOffs = 69+17;
                        }
                        else if(AbilityAsset.LevelPath.ACCELLERATIVE.id.equals(selLevelID)) {
                            selectOffs = 69+17+17;
                        }
                        else if(AbilityAsset.LevelPath.EVASIVE.id.equals(selLevelID)) {
                            selectOffs = 69+17+17+17;
                        }

                        m_93228_(poseStack, leftPos + 68, topPos + selectOffs, 99, 232, 101, 7);
                    }

                    this.f_96547_.m_92763_(poseStack,Component.m_237115_("upgrade.weaponmaster.attack"), leftPos+69+4, topPos + 70-8, ChatFormatting.WHITE.m_126665_());
                    this.f_96547_.m_92763_(poseStack,Component.m_237115_("upgrade.weaponmaster.defense"), leftPos+69+4, topPos + 70-8 + 17, ChatFormatting.WHITE.m_126665_());
                    this.f_96547_.m_92763_(poseStack,Component.m_237115_("upgrade.weaponmaster.mobility"), leftPos+69+4, topPos + 70-8 + 17+ 17, ChatFormatting.WHITE.m_126665_());
                    this.f_96547_.m_92763_(poseStack,Component.m_237115_("upgrade.weaponmaster.utility"), leftPos+69+4, topPos + 70-8 + 17 + 17 + 17, ChatFormatting.WHITE.m_126665_());

                    break;
                }
                case REPAIR:{
                    renderRepairMinigame(poseStack, leftPos, topPos, tagMain, weaponID);
                    break;
                }
            }
            // The name dropdown arrow shows in ASSEMBLY and UPGRADE, using a closed or open
            // sprite. The open state adds the palette panel.
            switch (this.f_97732_.currentScreen) {
                case ASSEMBLY: case UPGRADE: {
                    RenderSystem.m_157456_(0, BG_LOCATION);
                    m_93228_(poseStack, leftPos + 145, topPos + 2, isNameDropdown  ? 194 : 186, 242, 8, 8);
                    if(isNameDropdown) {
                        m_93228_(poseStack, leftPos + 68, topPos + 12, 176, 192, 72, 23);
                        // Tints a swatch with the chosen colour by splitting the packed RGB into
                        // 0..1 channels. Example: 0xFFAA00 gives r 1.0, g 170/255 ≈ 0.667 and b 0.
                        // The tint is reset to white right after so later draws keep their own
                        // colours.
                        int col = selectedFormat.m_131135_().m_131265_();
                        float r = (float)(col >> 16 & 255) / 255.0F;
                        float g = (float)(col >> 8 & 255) / 255.0F;
                        float b = (float)(col & 255) / 255.0F;
                        RenderSystem.m_157429_(r, g, b, 1.0F);
                        m_93228_(poseStack, leftPos + 68+4*15+2, topPos + 12+14, 238, 206, 5, 7);
                        RenderSystem.m_157429_(1.0F, 1.0F, 1.0F, 1.0F);
                    }
                    break;
                }
            }

            // Preview of the weapon as currently edited. It draws each place's piece from the
            // uncommitted PartList in the order given by getWeaponRenderData, centred on 34,33, so
            // later places cover earlier ones.
            switch (this.f_97732_.currentScreen) {
                case ASSEMBLY:
                case UPGRADE:
                case REPAIR: {
                    String[] renderList = PieceReg.getWeaponRenderData(weaponID);
                    CompoundTag tagParts = tagMain.m_128469_("PartList");
                    for (String place : renderList) {
                        String pieceID = tagParts.m_128461_(place);
                        PieceAsset asset = PieceReg.getPiece(weaponID, place, pieceID);

                        RenderSystem.m_157456_(0, TextureAtlas.f_118259_);
                        Material mat = new Material(TextureAtlas.f_118259_, asset.imageName);
                        TextureAtlasSprite sprite = mat.m_119204_();
                        int imSize = sprite.m_118405_();
                        blit(poseStack, leftPos + 34 - imSize / 2, topPos + 33 - imSize / 2, 1, imSize, imSize, sprite, false);
                    }
                    break;
                }
                // The abilities page previews the selected passive's or ability's 42x42 large icon
                // instead of the weapon.
                case ABILITIES: {
                    if (this.f_97732_.isEditingPassive) {
                        RenderSystem.m_157456_(0, new ResourceLocation("weaponmaster", "textures/gui/passive/" + passiveID + "_large.png"));
                    } else {
                        RenderSystem.m_157456_(0, new ResourceLocation("weaponmaster", "textures/gui/active/" + abilityID + "_large.png"));
                    }
                    tblit(poseStack, leftPos + 13, topPos + 12, 0, 0, 42, 42, 42, 42);

                    break;
                }
            }
            RenderSystem.m_157456_(0, BG_LOCATION);
            switch (this.f_97732_.currentScreen) {
                // The confirm icon shows in ASSEMBLY and ABILITIES. While saveIndicator is set, a
                // 3x10 mark next to it flags uncommitted edits.
                case ASSEMBLY: case ABILITIES:{ m_93228_(poseStack, leftPos + 161, topPos + 82,206, 45, 10, 10); if(this.f_97732_.saveIndicator) { m_93228_(poseStack, leftPos + 161 + 10, topPos + 79, 198, 55, 3, 10);}  break; }
            }

        }
        else {
            RenderSystem.m_157456_(0, BG_LOCATION);
            m_93228_(poseStack, leftPos, topPos, 0, 0, this.f_97726_, this.f_97727_);
            // Without a weapon, only the strip variant changes: one for an empty slot and another
            // for a non-weapon item.
            if(this.f_97732_.container.m_8020_(0).m_41619_()) {
                m_93228_(poseStack, leftPos + 157, topPos + 68, 210, 77, 19, 57);
            }
            else {
                m_93228_(poseStack, leftPos + 157, topPos + 68, 211, 135, 19, 57);
            }



        }
        RenderSystem.m_157456_(0, BG_LOCATION);
    }

    /**
     * Draws the polishing minigame for whichever side isShowingBack selects. The weapon is drawn
     * at double scale around 118,75 and mirrored for the back. Dirt blots show while the side is
     * dirty, and timed sparkles once it is clean. The sponge and polish tools are drawn last, on
     * top.
     */
    protected void renderRepairMinigame(PoseStack poseStack, int leftPos, int topPos, CompoundTag tagMain, String weaponID) {
        List<DirtPosData> dirtSpots = this.f_97732_.dirtSpotsFront;
        if(this.f_97732_.isShowingBack) {
            dirtSpots = this.f_97732_.dirtSpotsBack;
        }
        // An empty dirt list marks this side done, shown by the icon over the confirm area.
        if(dirtSpots.size() == 0) {
            m_93228_(poseStack, leftPos + 159, topPos + 79, 177, 133, 14, 16);
        }

        RenderSystem.m_157456_(0, BG_LOCATION_BONUS_DUCKS);
        m_93228_(poseStack, leftPos + 60, topPos + 3, 60, 3, 116, 65);

        // The size ends as the last place's doubled width; it stays 5 if the weapon has no render
        // places.
        int imSize = 5;
        String[] renderList = PieceReg.getWeaponRenderData(weaponID);
        CompoundTag tagParts = tagMain.m_128469_("PartList");
        for (String place : renderList) {
            String pieceID = tagParts.m_128461_(place);
            PieceAsset asset = PieceReg.getPiece(weaponID, place, pieceID);

            RenderSystem.m_157456_(0, TextureAtlas.f_118259_);
            Material mat = new Material(TextureAtlas.f_118259_, asset.imageName);
            TextureAtlasSprite sprite = mat.m_119204_();
            // Drawn at twice the sprite width. Example: a 16 px sprite becomes 32 px spanning x
            // 102..134 around the 118 centre.
            imSize = sprite.m_118405_()*2;

            blit(poseStack, leftPos + 118 - imSize / 2, topPos + 75 - imSize / 2, 1, imSize, imSize, sprite, this.f_97732_.isShowingBack);
        }
        // Stored so the drag handler can map dirt pixel coordinates to panel positions with the
        // same sprite size.
        this.imSizeCheeseyHack = imSize;
        if(dirtSpots.size() > 0) {
            // All outlines are drawn, grouped by size, before any fills, so no outline covers a
            // neighbouring blot's fill. Grouping by style means each texture is bound once per
            // pass.
            String[] blotSizes = {"large", "medium", "small"};
            for(String blotStyle : blotSizes) {
                RenderSystem.m_157456_(0, new ResourceLocation("weaponmaster", "textures/gui/polish_blot_" + blotStyle + "_outline.png"));
                for (DirtPosData dirtSpot : dirtSpots) {
                    if (dirtSpot.visible) {
                        // Spot position = sprite top-left + 2 × pixel coordinate. The 12x12
                        // outline is shifted 5 px and the 10x10 fill 4 px, so both centre on
                        // nearly the same point. Example: imSize 32 and x 5 give 118 − 16 + 10 =
                        // 112, with the outline drawn from 107.
                        if(dirtSpot.getBlotStyle().equals(blotStyle)) tblit(poseStack, (int) (leftPos + 118 - imSize / 2 + dirtSpot.f_82470_ * 2) - 5, (int) (topPos + 75 - imSize / 2 + dirtSpot.f_82471_ * 2) - 5, 0, 0, 12, 12, 12, 12);
                    }
                }
            }
            for(String blotStyle : blotSizes) {
                RenderSystem.m_157456_(0, new ResourceLocation("weaponmaster", "textures/gui/polish_blot_" + blotStyle + ".png"));
                for (DirtPosData dirtSpot : dirtSpots) {
                    if (dirtSpot.visible) {
                        // The fill comes from a 20x20 sheet of 10x10 cells, picked by renderX and
                        // renderY times 10, so blots of one size can differ in look.
                        if(dirtSpot.getBlotStyle().equals(blotStyle)) tblit(poseStack, (int) (leftPos + 118 - imSize / 2 + dirtSpot.f_82470_ * 2) - 4, (int) (topPos + 75 - imSize / 2 + dirtSpot.f_82471_ * 2) - 4, 10 * dirtSpot.renderX, 10 * dirtSpot.renderY, 10, 10, 20, 20);
                    }
                }
            }
        }
        else {
            // On a clean side each sparkle shows a frame only in the last twelve steps of its
            // timer. As the timer counts down from 12 to 1 the frame moves from v 0 to 12, 24 and
            // 36 in a 12x48 strip. Timers above 12 draw nothing.
            List<SparkleData> sparkleSpots = this.f_97732_.sparkleSpotsFront;
            if(this.f_97732_.isShowingBack) {
                sparkleSpots = this.f_97732_.sparkleSpotsBack;
            }

            RenderSystem.m_157456_(0, new ResourceLocation("weaponmaster", "textures/gui/sparkle.png"));
            for (SparkleData sparkleData : sparkleSpots) {
                switch (sparkleData.renderTimer) {
                    case 1: case 2: case 3: {
                        tblit(poseStack, (int) (leftPos + 118 - imSize / 2 + sparkleData.f_82470_ * 2) - 6, (int) (topPos + 75 - imSize / 2 + sparkleData.f_82471_ * 2) - 6, 0, 36, 12, 12, 12, 48);
                        continue;
                    }
                    case 4: case 5: case 6: {
                        tblit(poseStack, (int) (leftPos + 118 - imSize / 2 + sparkleData.f_82470_ * 2) - 6, (int) (topPos + 75 - imSize / 2 + sparkleData.f_82471_ * 2) - 6, 0, 24, 12, 12, 12, 48);
                        continue;
                    }
                    case 7: case 8: case 9: {
                        tblit(poseStack, (int) (leftPos + 118 - imSize / 2 + sparkleData.f_82470_ * 2) - 6, (int) (topPos + 75 - imSize / 2 + sparkleData.f_82471_ * 2) - 6, 0, 12, 12, 12, 12, 48);
                        continue;
                    }
                    case 10: case 11: case 12: {
                        tblit(poseStack, (int) (leftPos + 118 - imSize / 2 + sparkleData.f_82470_ * 2) - 6, (int) (topPos + 75 - imSize / 2 + sparkleData.f_82471_ * 2) - 6, 0, 0, 12, 12, 12, 48);
                        continue;
                    }
                }
            }
        }
        // Tool positions are relative to the panel origin; populateDirt places them and the drag
        // handler moves them.
        RenderSystem.m_157456_(0, new ResourceLocation("weaponmaster", "textures/gui/sponge.png"));
        tblit(poseStack, (int)(leftPos + this.f_97732_.spongePos.f_82470_),(int)(topPos + this.f_97732_.spongePos.f_82471_),0,0,16,16,16,16);
        RenderSystem.m_157456_(0, new ResourceLocation("weaponmaster", "textures/gui/polish.png"));
        tblit(poseStack, (int)(leftPos + this.f_97732_.polishPos.f_82470_),(int)(topPos + this.f_97732_.polishPos.f_82471_),0,0,16,16,16,16);
        RenderSystem.m_157456_(0, BG_LOCATION);
    }

    /**
     * Builds up to three loot choices. It drops null ability and passive candidates and shuffles
     * both with one Random(seed). It then keeps 3 abilities if there are no passives, otherwise 1
     * (on a true coin flip with at least two passives) or 2, and tops up to three from the
     * passives. Example: 3 abilities and 2 passives with a true flip gives 1 ability + 2 passives;
     * with a false flip, 2 + 1.
     */
    public String[] getRandomAbilityForUnlock(ItemStack item, int seed) {
        String[] selsAb = UnlockCondition.getRandomAbilitiesUnlockSelection(item, seed, 3);
        String[] selsPa = UnlockCondition.getRandomPassivesUnlockSelection(item, seed, 3);
        ArrayList<String> removedNulla = new ArrayList<>();
        ArrayList<String> removedNullap = new ArrayList<>();
        for(String str : selsAb) {
            if (str != null) {
                removedNulla.add(str);
            }
        }
        for(String str : selsPa) {
            if (str != null) {
                removedNullap.add(str);
            }
        }
        // The shuffles and the coin flip draw from the same generator in a fixed order; reordering
        // these calls changes which entries a given seed picks.
        Random rnd = new Random(seed);
        Collections.shuffle(removedNulla, rnd);
        Collections.shuffle(removedNullap, rnd);
        int raaCount = 3;
        if(removedNullap.size() > 0) {
             if(rnd.nextBoolean() && removedNullap.size() > 1) {
                 raaCount = 1;
             }
             else {
                 raaCount = 2;
             }
        }
        // Trimming from the front of the shuffled list keeps a seed-dependent subset.
        while(removedNulla.size() > raaCount) {
            removedNulla.remove(0);
        }
        while(removedNulla.size() < 3 && removedNullap.size() > 0) {
            removedNulla.add(removedNullap.remove(0));
        }
        selsAb = removedNulla.toArray(new String[0]);
        return selsAb;
    }


    /**
     * Draws a sprite quad at its atlas UVs; flipped swaps the two horizontal UV bounds, which
     * mirrors the image left-to-right in the same screen rectangle.
     */
    public static void blit(PoseStack poseStack, int x, int y, int blitOffset, int width, int height, TextureAtlasSprite sprite
            , boolean flipped) {
        if(!flipped) {
            m_93112_(poseStack.m_85850_().m_85861_(), x, x + width, y, y + height, blitOffset, sprite.m_118409_(), sprite.m_118410_(),sprite.m_118411_(), sprite.m_118412_());
        }
        else{
            m_93112_(poseStack.m_85850_().m_85861_(), x, x + width, y, y + height, blitOffset, sprite.m_118410_(), sprite.m_118409_(),sprite.m_118411_(), sprite.m_118412_());
        }
    }
    /**
     * Emits one textured quad with position and texture coordinates. The vertex order is
     * bottom-left, bottom-right, top-right, top-left, each paired with its UV corner. The buffer
     * is finished and drawn before returning, so each call is a separate draw.
     */
    private static void m_93112_(Matrix4f matrix, int x0, int x1, int y0, int y1, int blitOffset, float minU, float maxU, float minV, float maxV) {
        RenderSystem.m_157427_(GameRenderer::m_172817_);
        BufferBuilder bufferbuilder = Tesselator.m_85913_().m_85915_();
        bufferbuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        bufferbuilder.m_85982_(matrix, (float)x0, (float)y1, (float)blitOffset).m_7421_(minU, maxV).m_5752_();
        bufferbuilder.m_85982_(matrix, (float)x1, (float)y1, (float)blitOffset).m_7421_(maxU, maxV).m_5752_();
        bufferbuilder.m_85982_(matrix, (float)x1, (float)y0, (float)blitOffset).m_7421_(maxU, minV).m_5752_();
        bufferbuilder.m_85982_(matrix, (float)x0, (float)y0, (float)blitOffset).m_7421_(minU, minV).m_5752_();
        BufferUploader.m_231202_(bufferbuilder.m_231175_());
    }

    /**
     * Update step. With slot 0 empty it clears both boxes, forces UPGRADE and forgets the last
     * stack. With the same stack as last time it advances the sparkles. With a different stack it
     * handles the change: it may open the loot flow and may regenerate the minigame.
     */
    public void m_181908_() {
        super.m_181908_();

        // Both edit boxes get their m_94120_ call here on every update.
        this.name.m_94120_();
        this.style.m_94120_();


        // When slot 0 holds nothing (its m_6657_ check is false), lasTicItem goes back to
        // f_41583_. Any weapon inserted afterwards then counts as a change from a non-weapon,
        // which sets doUpgrade again.
        if(!this.f_97732_.m_38853_(0).m_6657_()) {
            this.name.m_94144_("");
            this.style.m_94144_("");
            this.f_97732_.currentScreen = WorkStationMenu.Screen.UPGRADE;
            lasTicItem = ItemStack.f_41583_;
        }
        else if(lasTicItem.equals(this.f_97732_.m_38853_(0).m_7993_())) {
            List<DirtPosData> dirtSpots = this.f_97732_.dirtSpotsFront;
            if(this.f_97732_.isShowingBack) {
                dirtSpots = this.f_97732_.dirtSpotsBack;
            }
            // Sparkles count down only once the visible side is clean; a timer at or below zero
            // restarts from renderTimerMax. Example: max 300 and timer 1 give 0, then 300.
            if(dirtSpots.size() == 0) {
                List<SparkleData> sparkleSpots = this.f_97732_.sparkleSpotsFront;
                if(this.f_97732_.isShowingBack) {
                    sparkleSpots = this.f_97732_.sparkleSpotsBack;
                }
                for (SparkleData sparkleData : sparkleSpots) {
                    sparkleData.renderTimer--;
                    if (sparkleData.renderTimer <= 0) {
                        sparkleData.renderTimer = sparkleData.renderTimerMax;
                    }
                }
            }
        }
        else {
            if(this.f_97732_.m_38853_(0).m_7993_().m_41720_() instanceof SweeperWeapon) {
                // doUpgrade is set again only when the previous stack was not a weapon (including
                // the empty-slot state), so swapping one weapon for another keeps an earlier
                // dismissal of the loot panel.
                if(!(lasTicItem.m_41720_() instanceof SweeperWeapon)) {
                    this.doUpgrade = true;
                }
                // With loot to offer on the new stack, the menu is put on UPGRADE; the panel
                // itself is drawn by m_7286_ from the same seed lists.
                if (this.f_97732_.m_38853_(0).m_7993_().m_41783_().m_128451_("BonusDucks") > 0 && doUpgrade) {
                    Player player = this.f_97732_.player;
                    ItemStack item = this.f_97732_.m_38853_(0).m_7993_();
                    SweeperWeapon sweepWep = (SweeperWeapon) this.f_97732_.m_38853_(0).m_7993_().m_41720_();
                    String weaponID = sweepWep.getWeaponID();
                    if (player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).isPresent()) {
                        PlayerLevelCapability cap = player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
                        if (item.m_41783_().m_128451_("BonusDucks") > 0 && doUpgrade) {
                            int seed = cap.lootSeed;
                            String[] sels = this.getRandomPartsForUnlock(player, weaponID, seed);
                            String[] selsAb = this.getRandomAbilityForUnlock(item, seed);
                            if (sels.length > 0 || selsAb.length > 0) {
                                this.f_97732_.currentScreen = WorkStationMenu.Screen.UPGRADE;
                            }
                        }
                    }
                }

                // m_41721_(0) is applied to both stacks before their tags are read. Only
                // CoreWeaponUUID and CoreWeaponlevelsPlayerless are compared, so edits to other
                // tag entries such as name or parts keep the current dirt. A different weapon or
                // changed levels regenerate it.
                if(lasTicItem.m_41720_() instanceof SweeperWeapon) {

                    ItemStack stCl = this.f_97732_.m_38853_(0).m_7993_().m_41777_();
                    stCl.m_41721_(0);
                    CompoundTag thisTag = stCl.m_41784_();
                    UUID thisUuid = thisTag.m_128342_("CoreWeaponUUID");
                    CompoundTag thisLevels = thisTag.m_128469_("CoreWeaponlevelsPlayerless");

                    ItemStack liCl = lasTicItem.m_41777_();
                    liCl.m_41721_(0);
                    CompoundTag lastTag = liCl.m_41784_();
                    UUID lastUuid = lastTag.m_128342_("CoreWeaponUUID");
                    CompoundTag lastLevels = lastTag.m_128469_("CoreWeaponlevelsPlayerless");

                    if(!thisUuid.equals(lastUuid) || !thisLevels.equals(lastLevels)) {
                        this.resetRepairMinigame();
                    }
                }
                else {
                    this.resetRepairMinigame();
                }


                // Remembered only for weapon stacks; a non-weapon item leaves the previous value
                // in place.
                lasTicItem = this.f_97732_.m_38853_(0).m_7993_();
            }
        }
    }
    /**
     * Reloads the editing state from the stack. The name and colour come from its display name,
     * the flags and the four spot lists are cleared, and dirt and sparkles are regenerated from a
     * fresh seed taken from the player's random source.
     */
    protected void resetRepairMinigame() {
        this.selectedFormat = this.f_97732_.m_38853_(0).m_7993_().m_41786_().m_7383_();
        this.name.m_94144_(this.f_97732_.m_38853_(0).m_7993_().m_41786_().getString());
        TextColor color = this.f_97732_.m_38853_(0).m_7993_().m_41786_().m_7383_().m_131135_();
        // A name with no colour shows as white. The colour is written as # plus six upper-case hex
        // digits, e.g. 0xFFAA00 becomes "#FFAA00".
        this.style.m_94144_(String.format(Locale.ROOT, "#%06X", (color != null ? color : TextColor.m_131270_(ChatFormatting.WHITE)).m_131265_()));
        // Cleared after both boxes are filled, so a flag raised by their change listeners during
        // the reload is dropped.
        this.f_97732_.saveIndicator = false;
        this.f_97732_.isShowingBack = false;
        this.f_97732_.dirtSpotsFront.clear();
        this.f_97732_.dirtSpotsBack.clear();

        this.f_97732_.sparkleSpotsFront.clear();
        this.f_97732_.sparkleSpotsBack.clear();
        // Dirt, and a new tool placement, are generated only when the stack's m_41768_ check is
        // true; otherwise only sparkles are rebuilt.
        this.populateDirt(this.f_97732_.player.m_217043_().m_188502_(), this.f_97732_.m_38853_(0).m_7993_().m_41768_());

    }

    /**
     * Uses one seeded Random for everything. With genDirt the sponge and polish are placed at
     * random inside x 68..152, y 11..117. Each piece's sprite is then scanned twice, for the front
     * and for the mirrored back, placing dirt or sparkles on pixels where m_118371_(0,x,y) is
     * false.
     */
    protected void populateDirt(int seed, boolean genDirt) {
        Random rand = new Random(seed);
        CompoundTag tagMain = this.f_97732_.m_38853_(0).m_7993_().m_41784_();
        SweeperWeapon sweepWep = (SweeperWeapon) this.f_97732_.m_38853_(0).m_7993_().m_41720_();
        String weaponID = sweepWep.getWeaponID();
        String[] renderList = PieceReg.getWeaponRenderData(weaponID);
        CompoundTag tagParts = tagMain.m_128469_("PartList");

        if(genDirt) {
            this.f_97732_.spongePos = new Vec2(rand.nextFloat(68, 152), rand.nextFloat(11, 117));
            this.f_97732_.polishPos = new Vec2(rand.nextFloat(68, 152), rand.nextFloat(11, 117));
        }

        for (String place : renderList) {
            String pieceID = tagParts.m_128461_(place);
            PieceAsset asset = PieceReg.getPiece(weaponID, place, pieceID);

            RenderSystem.m_157456_(0, TextureAtlas.f_118259_);
            Material mat = new Material(TextureAtlas.f_118259_, asset.imageName);
            TextureAtlasSprite sprite = mat.m_119204_();

            // Pass i = 1 mirrors x as width − 1 − x so the back list lines up with the flipped
            // drawing. shimmerMod and reDyeChance restart for each pass.
            for (int i = 0; i < 2; i++) {
                float shimmerMod = 0;
                float reDyeChance = 0;
                for (int y = 0; y < sprite.m_118408_(); y++) {
                    // reDyeChance grows 0.4 per row and 0.02 per pixel, and is quartered each time
                    // a sparkle keeps its short start. Example: the first pixel sees 0.42, so a
                    // draw above 0.42 (58%) gives that sparkle a long random timer instead.
                    reDyeChance += 0.4f;
                    for (int x = 0; x < sprite.m_118405_(); x++) {
                        reDyeChance += 0.02f;
                        // rand.nextInt(100) is the first operand, so it is drawn for every pixel
                        // even when genDirt is false; the else-branch then draws another value.
                        // Each pixel gets a 45% dirt chance (only with genDirt) or else a 22%
                        // sparkle chance.
                        if (rand.nextInt(100) < 45 && genDirt && !sprite.m_118371_(0, x, y)) {
                            if (i == 0) {
                                this.f_97732_.dirtSpotsFront.add(new DirtPosData(x, y, rand.nextInt()));
                            } else {
                                this.f_97732_.dirtSpotsBack.add(new DirtPosData(sprite.m_118405_() - 1 - x, y, rand.nextInt()));
                            }
                        } else if (rand.nextInt(100) < 22 && !sprite.m_118371_(0, x, y)) {
                            if (i == 0) {
                                SparkleData sd = new SparkleData(x, y, rand.nextInt(256, 2048));

                                if (genDirt) {
                                    // Short start timer: 256 × a value in [0.01 + s, 0.015 + s],
                                    // plus 10. Example: row 0 with 0.0125 gives 3 + 10 = 13, which
                                    // falls into the visible frames almost at once. shimmerMod s
                                    // grows 0.002 per row, so lower rows start a little later.
                                    sd.renderTimer = (int) (256 * rand.nextFloat(0.01f + shimmerMod, 0.015f + shimmerMod)) + 10;
                                    if (rand.nextFloat() > reDyeChance) {
                                        sd.renderTimer = (int) (sd.renderTimerMax * rand.nextFloat(0.1f, 1.1f));
                                    } else {
                                        reDyeChance *= 0.25f;
                                    }
                                } else {
                                    // Without dirt, the timer set by SparkleData's constructor is
                                    // scaled by a random 0.01..1.1, spreading the sparkles'
                                    // phases.
                                    sd.renderTimer = (int) (sd.renderTimer * rand.nextFloat(0.01f, 1.1f));
                                }
                                this.f_97732_.sparkleSpotsFront.add(sd);
                            } else {
                                SparkleData sd = new SparkleData(sprite.m_118405_() - 1 - x, y, rand.nextInt(256, 2048));

                                if (genDirt) {
                                    sd.renderTimer = (int) (256 * rand.nextFloat(0.01f + shimmerMod, 0.015f + shimmerMod)) + 10;
                                    if (rand.nextFloat() > reDyeChance) {
                                        sd.renderTimer = (int) (sd.renderTimerMax * rand.nextFloat(0.1f, 1.1f));
                                    } else {
                                        reDyeChance *= 0.25f;
                                    }
                                } else {
                                    sd.renderTimer = (int) (sd.renderTimer * rand.nextFloat(0.01f, 1.1f));
                                }
                                this.f_97732_.sparkleSpotsBack.add(sd);
                            }
                        }
                    }
                    shimmerMod += 0.002f;
                }
            }
            // Shuffles the accumulated dirt lists after each piece with the same generator, mixing
            // the draw order of blots that share a size.
            Collections.shuffle(this.f_97732_.dirtSpotsFront, rand);
            Collections.shuffle(this.f_97732_.dirtSpotsBack, rand);
        }
    }

    /**
     * For keyCode 256 it first calls m_6915_ on the client player. A focused name or style box
     * gets the key first and the other box loses focus. The screen's own handling runs only if the
     * box did not take the key and neither box passes m_94204_; otherwise the key is reported as
     * handled.
     */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) {
            this.f_96541_.f_91074_.m_6915_();
        }
        boolean styleConsum = true;
        if(this.name.m_93696_()) {
            styleConsum = !this.name.m_7933_(keyCode, scanCode, modifiers);
            this.style.m_94178_(false);
        }
        if(this.style.m_93696_()) {
            styleConsum = !this.style.m_7933_(keyCode, scanCode, modifiers);
            this.name.m_94178_(false);
        }

        if(styleConsum && !this.style.m_94204_() && !this.name.m_94204_()) {
            styleConsum = super.m_7933_(keyCode, scanCode, modifiers);
        }
        else {
            styleConsum = true;
        }

        return styleConsum;

    }

    /**
     * Returns the integer midpoint of the bounding box of pixels where m_118371_ is false over an
     * imSize square. The x loop is outermost, so the first hit has the smallest x and lowX needs
     * no later update. Example: hits spanning x 4..11 and y 2..13 give (7.5, 7.5), truncated to
     * (7, 7). With no hits it returns (0, 0).
     */
    public static int[] calculateSpriteCenteredXY(int imSize, TextureAtlasSprite sprite) {
        double lowX = 0, lowY = 0, highX = 0, highY = 0;
        for(int x = 0; x < imSize; x++) {
            for(int y = 0; y < imSize; y++) {
                if(!sprite.m_118371_(0,x,y)) {
                    if(lowX == 0 && lowY == 0) {
                        lowX = x; lowY = y;
                        highX = x; highY = y;
                    }
                    if(x > highX) {
                        highX = x;
                    }
                    if(y < lowY) {
                        lowY = y;
                    }
                    if(y > highY) {
                        highY = y;
                    }
                }
            }
        }
        double midX = (highX+lowX)/2.0;
        double midY = (highY+lowY)/2.0;
        return new int[] {(int)midX, (int)midY};
    }

    /**
     * Draws a region the same size on screen as in the texture: the output size is passed as the
     * region size, and inSizex/inSizey give the whole texture's size. Example: (0, 36, 12, 12, 12,
     * 48) takes the 12x12 cell at v 36 of a 12x48 strip.
     */
    public static void tblit(PoseStack poseStack, int outStartx, int outStarty, float inStartx, float inStarty, int outSizex, int outSizey, int inSizex, int inSizey) {
        m_93160_(poseStack, outStartx, outStarty, outSizex, outSizey, inStartx, inStarty, outSizex,  outSizey, inSizex, inSizey);
    }

    /**
     * Like tblit but with a separate region size, so the region is scaled to outSizex × outSizey.
     */
    public static void qblit(PoseStack poseStack, int outStartx, int outStarty, int outSizex, int outSizey, float inStartx, float inStarty, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        m_93160_(poseStack, outStartx, outStarty, outSizex, outSizey, inStartx, inStarty, regionWidth, regionHeight, textureWidth, textureHeight);
    }

    /**
     * Draws the dimmed backdrop, then the container via super, then every widget in
     * renderablesHack again on top, and tooltips last so they cover everything.
     */
    public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTick) {
        this.m_7333_(poseStack);
        super.m_6305_(poseStack, mouseX, mouseY, partialTick);
        for(AbstractWidget widget : this.renderablesHack) {
            widget.m_6305_(poseStack, mouseX, mouseY, partialTick);
        }
        this.m_7025_(poseStack, mouseX, mouseY);
    }

    /**
     * Scrolling moves one row per notch in the opposite direction of delta. The fraction is cut
     * off, so a delta below 1 in size moves nothing. Offsets that would leave the valid range are
     * ignored rather than clamped.
     */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        ItemStack item = this.f_97732_.container.m_8020_(0);
        if(!item.m_41619_() && item.m_41720_() instanceof SweeperWeapon) {
            SweeperWeapon sweepWep = (SweeperWeapon)item.m_41720_();
            switch (this.f_97732_.currentScreen) {
                case ASSEMBLY: {
                    Set<String> parts = PieceReg.getParts(sweepWep.getWeaponID(), this.f_97732_.selectedPartPlace);
                    if(item.m_41784_().m_128471_("PartLocked")) {
                        parts.clear();
                    }
                    // Counts only unlocked parts, the same ones the grid shows, so the scroll
                    // limit matches the drawn rows.
                    Set<String> setHack = new HashSet<>();
                    for (String part : parts) {
                        PieceAsset partDat = PieceReg.getPiece(sweepWep.getWeaponID(), this.f_97732_.selectedPartPlace, part);
                        if (!partDat.isUnlocked(this.f_97732_.player, item)) {
                            continue;
                        }
                        setHack.add(part);
                    }

                    int nextScroll = this.f_97732_.scrollOffsetParts + (int) -delta;
                    // Four parts per row make count × 0.25 the row count. Example: 9 parts give
                    // 2.25, so offsets 0, 1 and 2 are allowed.
                    if (nextScroll >= 0 && nextScroll < setHack.size() * 0.25) {
                        this.f_97732_.scrollOffsetParts = nextScroll;
                    }
                    break;
                }
                case ABILITIES: {
                    if(this.f_97732_.isEditingPassive) {
                        List<String> abilitySet = PassiveReg.getPlayerAwarePassives(item, this.f_97732_.player);
                        if(item.m_41784_().m_128471_("AbilityLocked")) {
                            abilitySet.clear();
                        }
                        int nextScroll = this.f_97732_.scrollOffsetPassive + (int) -delta;
                        // Ability lists allow an offset up to the last entry, so the list can
                        // scroll until one row is left.
                        if (nextScroll >= 0 && nextScroll < abilitySet.size()) {
                            this.f_97732_.scrollOffsetPassive = nextScroll;
                        }
                    }
                    else {
                        List<String> abilitySet = AbilityReg.getPlayerAwareAbilities(item, this.f_97732_.player);
                        if(item.m_41784_().m_128471_("AbilityLocked")) {
                            abilitySet.clear();
                        }
                        int nextScroll = this.f_97732_.scrollOffsetAbility + (int) -delta;
                        if (nextScroll >= 0 && nextScroll < abilitySet.size()) {
                            this.f_97732_.scrollOffsetAbility = nextScroll;
                        }
                    }

                    break;
                }
            }
        }


        return super.m_6050_(mouseX, mouseY, delta);
    }

    /**
     * Last doubled sprite width from renderRepairMinigame, shared with the drag code for
     * converting dirt coordinates.
     */
    protected float imSizeCheeseyHack = 32;
    /**
     * Set while a tool is held. A held tool keeps following the drag even when the cursor leaves
     * its 8 px grab radius; releasing the button clears it.
     */
    protected boolean grabPolish = false;
    protected boolean grabSponge = false;
    protected double mouseMoveSmotherX = 0;
    protected double mouseMoveSmotherY = 0;

    /**
     * Converts the cursor to panel coordinates and passes left-button drags (button 0) in REPAIR
     * to the minigame before the default handling.
     */
    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {

        int xPos = (int)(mouseX - this.f_97735_);
        int yPos = (int)(mouseY - this.f_97736_);

        if(button == 0 && this.f_97732_.currentScreen == WorkStationMenu.Screen.REPAIR) {this.doRepairMinigameItemDragging(dragX, dragY, xPos, yPos);}


        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }
    /**
     * Moves at most one tool per drag event. The held tool is tried first (polish when grabPolish,
     * else the sponge). A tool takes the drag if the cursor is within 8 px of its centre (position
     * + 8), or within 2000 px once grabbed, which covers the whole panel.
     */
    protected void doRepairMinigameItemDragging(double moveX, double moveY, int xPos, int yPos) {
        boolean hasMovement = true;

        int[] turnOrder;
        if(grabPolish) {
            turnOrder = new int[]{0, 1};
        }
        else{
            turnOrder = new int[]{1, 0};
        }

        for(int i : turnOrder) {
            if(hasMovement) {
                if(i == 0) {
                    double xDistP = ((this.f_97732_.polishPos.f_82470_ + 8) - (xPos));
                    double yDistP = ((this.f_97732_.polishPos.f_82471_ + 8) - (yPos));
                    double distP = Math.sqrt(xDistP * xDistP + yDistP * yDistP);
                    if (distP < (grabPolish ? 2000 : 8)) {
                        hasMovement = false;
                        // The polish reveals hidden spots whose panel position (118 + 2x −
                        // imSize/2) lies inside its 16x16 square, using > on the left and top
                        // edges and <= on the right and bottom. Example: imSize 32 and spot x 5
                        // give 112; polish at x 100 reveals it since 100 < 112 ≤ 116.
                        this.f_97732_.polishPos = getNewSpongePos(moveX, moveY, xPos, yPos, this.f_97732_.polishPos.f_82470_, this.f_97732_.polishPos.f_82471_);

                        List<DirtPosData> dirtSpots = this.f_97732_.dirtSpotsFront;
                        if (this.f_97732_.isShowingBack) {
                            dirtSpots = this.f_97732_.dirtSpotsBack;
                        }
                        for (DirtPosData polishDat : dirtSpots) {
                            if (!polishDat.visible && ((polishDat.f_82470_ * 2) + 118) - this.imSizeCheeseyHack / 2 > this.f_97732_.polishPos.f_82470_
                                    && ((polishDat.f_82470_ * 2) + 118) - this.imSizeCheeseyHack / 2 <= this.f_97732_.polishPos.f_82470_ + 16
                                    && ((polishDat.f_82471_ * 2) + 75) - this.imSizeCheeseyHack / 2 > this.f_97732_.polishPos.f_82471_
                                    && ((polishDat.f_82471_ * 2) + 75) - this.imSizeCheeseyHack / 2 <= this.f_97732_.polishPos.f_82471_ + 16) {
                                polishDat.visible = true;
                            }
                        }

                        this.grabPolish = true;
                    }
                }
                else if(i == 1){
                    // The sponge pushes visible spots inside its square inset by 2 px. They move
                    // by about a tenth of the drag, clamped to pixel range 1 .. imSize/2 − 1, and
                    // lose twice the drag length from moveDist. Example: moveDist 30 with drag
                    // (3,4) drops to 20.
                    double xDist = ((this.f_97732_.spongePos.f_82470_ + 8) - (xPos));
                    double yDist = ((this.f_97732_.spongePos.f_82471_ + 8) - (yPos));
                    double dist = Math.sqrt(xDist * xDist + yDist * yDist);
                    if (dist < (grabSponge ? 2000 : 8)) {
                        hasMovement = false;

                        this.f_97732_.spongePos = getNewSpongePos(moveX, moveY, xPos, yPos, this.f_97732_.spongePos.f_82470_, this.f_97732_.spongePos.f_82471_);

                        List<DirtPosData> dirtSpots = this.f_97732_.dirtSpotsFront;
                        if (this.f_97732_.isShowingBack) {
                            dirtSpots = this.f_97732_.dirtSpotsBack;
                        }
                        List<DirtPosData> dirtSpotsNew = new ArrayList<>();
                        for (DirtPosData polishDat : dirtSpots) {
                            float newX = polishDat.f_82470_;
                            float newY = polishDat.f_82471_;
                            float moveDist = polishDat.moveDist;
                            boolean isVisible = polishDat.visible;
                            if (polishDat.visible && ((polishDat.f_82470_ * 2) + 118) - this.imSizeCheeseyHack / 2 > this.f_97732_.spongePos.f_82470_ + 2
                                    && ((polishDat.f_82470_ * 2) + 118) - this.imSizeCheeseyHack / 2 <= this.f_97732_.spongePos.f_82470_ + 16 - 2
                                    && ((polishDat.f_82471_ * 2) + 75) - this.imSizeCheeseyHack / 2 > this.f_97732_.spongePos.f_82471_ + 2
                                    && ((polishDat.f_82471_ * 2) + 75) - this.imSizeCheeseyHack / 2 <= this.f_97732_.spongePos.f_82471_ + 16 - 2) {
                                newX += moveX * 0.10000000149011612;
                                newY += moveY * 0.10000000149011612;
                                newX = Math.max(newX, 1);
                                newX = Math.min(newX, this.imSizeCheeseyHack / 2 - 1);
                                newY = Math.max(newY, 1);
                                newY = Math.min(newY, this.imSizeCheeseyHack / 2 - 1);
                                moveDist -= Math.sqrt(moveX * moveX + moveY * moveY) * 2;
                            }

                            // The list is rebuilt instead of edited in place; any spot whose
                            // moveDist is not positive is left out, which is how scrubbed dirt
                            // disappears.
                            if (moveDist > 0) {
                                dirtSpotsNew.add(new DirtPosData(newX, newY, moveDist, isVisible, polishDat.renderX, polishDat.renderY));
                            }
                        }

                        if (this.f_97732_.isShowingBack) {
                            this.f_97732_.dirtSpotsBack = dirtSpotsNew;
                        } else {
                            this.f_97732_.dirtSpotsFront = dirtSpotsNew;
                        }

                        // Finishes once both sides are down to two spots or fewer and none is
                        // visible. It then applies m_41721_(0) to the slot item and asks the
                        // server to repair with RepairWeaponPacket. The check runs on each sponge
                        // move while this holds.
                        if (this.f_97732_.dirtSpotsFront.size() <= 2 && this.f_97732_.dirtSpotsBack.size() <= 2) {
                            boolean anyVisible = false;
                            for(DirtPosData dirtPosData : this.f_97732_.dirtSpotsFront) {
                                anyVisible = anyVisible || dirtPosData.visible;
                            }
                            for(DirtPosData dirtPosData : this.f_97732_.dirtSpotsBack) {
                                anyVisible = anyVisible || dirtPosData.visible;
                            }
                            if (!anyVisible && this.f_97732_.container.m_8020_(0).m_41720_() instanceof SweeperWeapon) {
                                this.f_97732_.container.m_8020_(0).m_41721_(0);
                                ModMessages.sendToServer(new RepairWeaponPacket());
                            }
                        }
                        this.grabSponge = true;
                    }
                }
            }
        }
    }

    /**
     * Adds the drag to the tool, then moves it 45% of the way toward putting its centre under the
     * cursor (cursor − 8). It then hard-clamps to a box 16 px larger than x 69..151, y 12..118 and
     * pulls back toward the inner box by min((overshoot/23)², 0.8). Example: blended x 160
     * overshoots 151 by 9, giving 0.153, so x ≈ 158.6.
     */
    protected Vec2 getNewSpongePos(double moveX, double moveY, int xPos, int yPos, float spongeXIn, float spongeYIn) {
        //smooth out sponge movement
        float spongeX = (float)(spongeXIn + moveX*1);
        float spongeY = (float)(spongeYIn + moveY*1);
        spongeX = (spongeX*(0.55f)+(float)(xPos - 8)*(0.45f));
        spongeY = (spongeY*(0.55f)+(float)(yPos - 8)*(0.45f));

        float spongeXMagn = spongeX;
        float spongeYMagn = spongeY;

        spongeXMagn = Math.max(spongeXMagn, 69);
        spongeXMagn = Math.min(spongeXMagn, 151);
        spongeYMagn = Math.max(spongeYMagn, 12);
        spongeYMagn = Math.min(spongeYMagn, 118);

        spongeX = Math.max(spongeX, 69-16);
        spongeX = Math.min(spongeX, 151+16);
        spongeY = Math.max(spongeY, 12-16);
        spongeY = Math.min(spongeY, 118+16);


        float diffx = Math.abs(spongeXMagn-spongeX);
        float diffy = Math.abs(spongeYMagn-spongeY);

        float resisX = (float) Math.min(Math.pow(diffx/(20+3),2), 0.8F);
        float resisY = (float) Math.min(Math.pow(diffy/(20+3),2), 0.8F);
        spongeX = spongeX*(1.0f-resisX) + spongeXMagn*resisX;
        spongeY = spongeY*(1.0f-resisY) + spongeYMagn*resisY;

        return new Vec2(spongeX, spongeY);
    }


    /**
     * Left-click handling in three stages: the loot panel (which returns early while shown), the
     * list and upgrade area, and the name dropdown with its palette.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if(button == 0) {
            int xPos = (int)(mouseX - this.f_97735_);
            int yPos = (int)(mouseY - this.f_97736_);
            ItemStack item = this.f_97732_.container.m_8020_(0);
            Player player = this.f_97732_.player;
            if(!item.m_41619_() && item.m_41720_() instanceof SweeperWeapon) {
                SweeperWeapon sweepWep = (SweeperWeapon)item.m_41720_();
                CompoundTag tag = item.m_41784_();
                String weaponID = sweepWep.getWeaponID();
                if (player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).isPresent()) {
                    PlayerLevelCapability cap = player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
                    if (tag.m_128451_("BonusDucks") > 0 && doUpgrade) {
                        int seed = cap.lootSeed;
                        String[] sels = this.getRandomPartsForUnlock(player, weaponID, seed);
                        String[] selsAb = this.getRandomAbilityForUnlock(item, seed);
                        if (sels.length > 0 || selsAb.length > 0) {
                            if (sels.length > 0) {
                                int offsShad = 0;
                                int offsHack = 0;
                                for (int k = 0; k < sels.length; k++) {
                                    String selection = sels[k];
                                    if (selection != null) {

                                        // Clicking an unpicked part adds it and keeps only the
                                        // newest three. Example: picking A, B, C, D leaves B, C,
                                        // D. Clicking a picked part does nothing, so there is no
                                        // deselect.
                                        if (xPos >= 73 + offsShad && xPos <= 73 + offsShad + 18 && yPos >= 16 + offsHack && yPos <= 16 + offsHack + 18) {
                                            if (!this.f_97732_.lootboxSelectedPartList.contains(selection)) {
                                                playDownSound();
                                                this.f_97732_.lootboxSelectedPartList.add(selection);
                                                if (this.f_97732_.lootboxSelectedPartList.size() > 3) {
                                                    this.f_97732_.lootboxSelectedPartList.remove(0);
                                                }
                                            }
                                        }

                                        offsShad += 18 + 6;
                                        if (k == 3) {
                                            offsShad = 0;
                                            offsHack += 18 + 6;
                                        }
                                    }
                                }

                            }
                            if (selsAb.length > 0) {
                                int offsShad = 0;
                                for (int k = 0; k < selsAb.length; k++) {
                                    String selection = selsAb[k];
                                    if (selection != null) {
                                        // Ability rows react across the 90 px icon-plus-name
                                        // width; a click replaces the single chosen ability or
                                        // passive.
                                        if (xPos >= 73 && xPos <= 73 + 90 && yPos >= 64 + offsShad && yPos <= 64 + offsShad + 18) {
                                            playDownSound();
                                            this.f_97732_.lootboxSelectedAbility = selection;
                                        }
                                        offsShad += 18;
                                    }
                                }
                            }

                            // On done it records the picks on the client. The parts go into
                            // cap.unlockedParts, and the chosen id is appended to the comma list
                            // UnlockedAbilities (seeded "none") or UnlockedPassives (seeded
                            // "nonep"). Example: "none" plus "x" becomes "none,x". It then
                            // advances lootSeed, spends one BonusDuck, sends the choice and clears
                            // the selections.
                            if((!"".equals(this.f_97732_.lootboxSelectedAbility) || selsAb.length == 0) && (this.f_97732_.lootboxSelectedPartList.size() == Math.min(3, sels.length) || sels.length == 0)) {
                                if (xPos >= 73 && xPos <= 73 + 10 && yPos >= 121 && yPos <= 131) {

                                    for (int i = 0; i < this.f_97732_.lootboxSelectedPartList.size(); i++) {
                                        if (sels[i] != null) {
                                            cap.unlockedParts.add(this.f_97732_.lootboxSelectedPartList.get(i));
                                        }
                                    }
                                    if(AbilityReg.isAbility(this.f_97732_.lootboxSelectedAbility)) {
                                        if (!tag.m_128441_("UnlockedAbilities")) {
                                            tag.m_128359_("UnlockedAbilities", "none");
                                        }
                                        String ulockeds = tag.m_128461_("UnlockedAbilities");
                                        tag.m_128359_("UnlockedAbilities", ulockeds + "," + this.f_97732_.lootboxSelectedAbility);
                                    }
                                    else if(!"".equals(this.f_97732_.lootboxSelectedAbility)){
                                        if (!tag.m_128441_("UnlockedPassives")) {
                                            tag.m_128359_("UnlockedPassives", "nonep");
                                        }
                                        String ulockeds = tag.m_128461_("UnlockedPassives");
                                        tag.m_128359_("UnlockedPassives", ulockeds + "," + this.f_97732_.lootboxSelectedAbility);
                                    }

                                    // The new seed makes every later rebuild of the lists produce
                                    // the next set of choices.
                                    cap.lootSeed++;
                                    tag.m_128405_("BonusDucks", tag.m_128451_("BonusDucks") - 1);
                                    ModMessages.sendToServer(new UnlockPartsPacket(this.f_97732_.lootboxSelectedPartList, this.f_97732_.lootboxSelectedAbility));
                                    playDownSound();
                                    this.f_97732_.lootboxSelectedPartList.clear();
                                    this.f_97732_.lootboxSelectedAbility = "";
                                }
                            }
                            // A reroll advances lootSeed by two and spends one Rerolls. It sends
                            // the argument-less UnlockPartsPacket and drops the current picks,
                            // since they came from the old lists.
                            if(tag.m_128451_("Rerolls") > 0) {
                                if (xPos >= 73+44 && xPos <= 73+44 + 10 && yPos >= 121 && yPos <= 131) {
                                    cap.lootSeed++;
                                    cap.lootSeed++;
                                    tag.m_128405_("Rerolls", tag.m_128451_("Rerolls") - 1);
                                    ModMessages.sendToServer(new UnlockPartsPacket());
                                    playDownSound();
                                    this.f_97732_.lootboxSelectedPartList.clear();
                                    this.f_97732_.lootboxSelectedAbility = "";
                                }
                            }
                            // Leaves the click handling here so nothing under the loot panel
                            // reacts.
                            return super.m_6375_(mouseX, mouseY, button);
                        }
                    }
                }
            }

            // The list and upgrade area is x 68..155, y 57..134; each mode hit-tests in it with
            // the same offsets it draws with.
            if(!item.m_41619_() && xPos >= 68 && xPos <= 155 && yPos >= 57 && yPos <= 134 && item.m_41720_() instanceof SweeperWeapon) {
                SweeperWeapon sweepWep = (SweeperWeapon)item.m_41720_();
                CompoundTag tagMain = this.f_97732_.uncommitedChanges;
                CompoundTag tagParts = tagMain.m_128469_("PartList");
                switch (this.f_97732_.currentScreen) {
                    case ASSEMBLY: {
                        Set<String> parts = PieceReg.getParts(sweepWep.getWeaponID(), this.f_97732_.selectedPartPlace);
                        if(item.m_41784_().m_128471_("PartLocked")) {
                            parts.clear();
                        }
                        int printerOffset = 79 - this.f_97732_.scrollOffsetParts*20;
                        int horTick = 0;
                        for (String part : parts) {
                            PieceAsset partDat = PieceReg.getPiece(sweepWep.getWeaponID(), this.f_97732_.selectedPartPlace, part);
                            if (!partDat.isUnlocked(player, item)) {
                                continue;
                            }

                            // Columns are 20 px apart with cells covering (68 + col*20, 86 +
                            // col*20]. Unlocked parts are counted the same way as in drawing, so a
                            // hit writes the piece under the cursor into the uncommitted PartList.
                            if (yPos > printerOffset && yPos <= printerOffset + 18
                                    && xPos > 68 + (horTick*20) && xPos <= 68 + (horTick*20) + 18
                            ) {
                                playDownSound();
                                tagParts.m_128359_(this.f_97732_.selectedPartPlace, part);
                                this.f_97732_.saveIndicator = true;
                            }

                            horTick++;
                            if (horTick == 4) {
                                printerOffset += 20;
                                horTick = 0;
                            }
                        }
                        break;
                    }
                    case ABILITIES: {
                        List<String> abilitySet;
                        if(this.f_97732_.isEditingPassive) {
                            abilitySet = PassiveReg.getPlayerAwarePassives(item, player);
                        }
                        else {
                            abilitySet = AbilityReg.getPlayerAwareAbilities(item, player);
                        }
                        if(tagMain.m_128471_("AbilityLocked")) {
                            abilitySet.clear();
                        }

                        int printerOffset = 0;
                        if(this.f_97732_.isEditingPassive) {
                            printerOffset = 79 - this.f_97732_.scrollOffsetPassive*18;
                        }
                        else {
                            printerOffset = 79 - this.f_97732_.scrollOffsetAbility*18;
                        }
                        // Ability rows are matched by y alone; the x range is already limited by
                        // the area check.
                        for (String ability : abilitySet) {
                            if (yPos > printerOffset && yPos <= printerOffset + 18) {
                                playDownSound();
                                if(this.f_97732_.isEditingPassive) {
                                    tagMain.m_128359_("PassiveTrait", ability);
                                }
                                else {
                                    tagMain.m_128359_("Ability", ability);
                                    // Choosing an active ability also writes PhanToolStatus false
                                    // into the uncommitted tag.
                                    tagMain.m_128379_("PhanToolStatus", false);
                                }
                                this.f_97732_.saveIndicator = true;
                            }
                            printerOffset += 18;
                        }
                        break;
                    }
                    // Path rows are 15 px bands, 17 px apart, matching the bars at 70, 87, 104 and
                    // 121. A hit writes SelectedLevel and commits at once, sending all uncommitted
                    // edits (pending name or parts included) and putting m_6426_ of the tag onto
                    // the stack.
                    case UPGRADE: {
                        boolean activate = false;
                        if(xPos >= 69 && xPos <= 168 && yPos >= 61 && yPos <= 75) {
                            tagMain.m_128359_("SelectedLevel", AbilityAsset.LevelPath.OFFENSIVE.id);
                            activate = true;
                        }
                        else if(xPos >= 69 && xPos <= 168 && yPos >= 78 && yPos <= 92) {
                            tagMain.m_128359_("SelectedLevel", AbilityAsset.LevelPath.REACTIVE.id);
                            activate = true;
                        }
                        else if(xPos >= 69 && xPos <= 168 && yPos >= 95 && yPos <= 109) {
                            tagMain.m_128359_("SelectedLevel", AbilityAsset.LevelPath.ACCELLERATIVE.id);
                            activate = true;
                        }
                        else if(xPos >= 69 && xPos <= 168 && yPos >= 112 && yPos <= 126) {
                            tagMain.m_128359_("SelectedLevel", AbilityAsset.LevelPath.EVASIVE.id);
                            activate = true;
                        }
                        if(activate) {
                            playDownSound();
                            if(this.f_97732_.container.m_8020_(0).m_41720_() instanceof SweeperWeapon) {
                                ModMessages.sendToServer(new CommitChangesPacket(this.f_97732_.uncommitedChanges));
                                this.f_97732_.container.m_8020_(0).m_41751_(this.f_97732_.uncommitedChanges.m_6426_());
                                this.f_97732_.saveIndicator = false;
                            }
                        }
                        break;
                    }
                }
            }

            if(!item.m_41619_()) {
                switch (this.f_97732_.currentScreen) {
                    case ASSEMBLY: case UPGRADE: {

                        // The arrow toggles the dropdown and shows or hides the style box with it,
                        // calling m_94178_(false) on the box.
                        if(xPos >= 145 && xPos <= 145+8 && yPos >= 2 && yPos <= 2+8) {
                            isNameDropdown = !isNameDropdown;
                            style.m_94194_(isNameDropdown);
                            style.m_94186_(isNameDropdown);
                            style.m_94178_(false);
                            playDownSound();
                        }
                        if(isNameDropdown) {
                            // Sixteen colour cells, 4 px wide from x 72 and y 14..23. Example: x
                            // 80 hits i 2, GRAY. Edge pixels match two cells, such as x 76 for i 0
                            // and i 1, and the later index wins because the loop continues.
                            ChatFormatting[] formats = {ChatFormatting.BLACK, ChatFormatting.DARK_GRAY, ChatFormatting.GRAY, ChatFormatting.WHITE, ChatFormatting.DARK_RED, ChatFormatting.RED, ChatFormatting.GOLD, ChatFormatting.YELLOW, ChatFormatting.DARK_GREEN, ChatFormatting.GREEN, ChatFormatting.DARK_AQUA, ChatFormatting.AQUA, ChatFormatting.DARK_BLUE, ChatFormatting.BLUE, ChatFormatting.DARK_PURPLE, ChatFormatting.LIGHT_PURPLE};
                            for(int i = 0; i < formats.length; i++) {
                                if (xPos >= 72 + (4)*i && xPos <= 72 + (4)*i + 4 && yPos >= 14 && yPos <= 14 + 9) {
                                    selectedFormat = Style.f_131099_.m_131140_(formats[i]);

                                    // Writes the chosen colour into the style box as #RRGGBB and
                                    // re-runs onNameChanged so uncommitedChanges gets the new
                                    // colour straight away.
                                    style.m_94144_(String.format(Locale.ROOT, "#%06X", selectedFormat.m_131135_().m_131265_()));
                                    playDownSound();

                                    this.onNameChanged(this.name.m_94155_());
                                    this.f_97732_.saveIndicator = true;
                                }
                            }

                        }

                        break;
                    }
                }
            }
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Dropping both grabs means the next drag must start within 8 px of a tool to move it.
        this.grabPolish = false;
        this.grabSponge = false;
        return super.m_6348_(mouseX, mouseY, button);
    }

    /**
     * Requests up to eight part choices for the seed and removes nulls, so the result has no gaps;
     * callers still null-check entries.
     */
    public String[] getRandomPartsForUnlock(Player player, String weaponID, int seed) {
        String[] sels = UnlockCondition.getRandomPartsUnlockSelection(player, seed, weaponID,8);

        ArrayList<String> removedNull = new ArrayList<>();
        for(String str : sels) {
            if(str != null) {
                removedNull.add(str);
            }
        }
        sels = removedNull.toArray(new String[0]);
        return sels;
    }

    /**
     * Tooltips follow the same precedence as clicks. The loot panel shows part names, "[type]
     * name" plus a description for abilities, and counts for done and reroll. Otherwise, in
     * ASSEMBLY, it shows part names over the grid. The button tooltip key set during button
     * rendering is shown after these.
     */
    protected void m_7025_(PoseStack poseStack, int mouseX, int mouseY) {
        ItemStack item = this.f_97732_.container.m_8020_(0);
        Player player = this.f_97732_.player;
        int xPos = mouseX - this.f_97735_;
        int yPos = mouseY - this.f_97736_;
        if(!item.m_41619_() && item.m_41720_() instanceof SweeperWeapon) {
            SweeperWeapon sweepWep = (SweeperWeapon)item.m_41720_();
            String weaponID = sweepWep.getWeaponID();

            if (player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).isPresent()) {
                PlayerLevelCapability cap = player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
                if (item.m_41783_().m_128451_("BonusDucks") > 0 && doUpgrade) {
                    int seed = cap.lootSeed;
                    String[] sels = this.getRandomPartsForUnlock(player, weaponID, seed);
                    String[] selsAb = this.getRandomAbilityForUnlock(item, seed);
                    if (sels.length > 0 || selsAb.length > 0) {
                        if (sels.length > 0) {
                            int offsShad = 0;
                            int offsHack = 0;
                            for (int k = 0; k < sels.length; k++) {
                                String selection = sels[k];
                                if (selection != null) {

                                    // Uses the loot grid's offsets, with strict > on the left and
                                    // top edges where the click handler uses >=.
                                    if (yPos > 16 + offsHack && yPos <= 16 + offsHack + 18 && xPos > 73 + (offsShad) && xPos <= 73 + (offsShad)+ 18) {
                                        // The tooltip key is built from the whole choice string
                                        // with ':' replaced by '_'.
                                        this.m_96602_(poseStack, Component.m_237115_("part." + selection.replace(':', '_') + ".name"), mouseX, mouseY);
                                    }

                                    offsShad += 18 + 6;
                                    if (k == 3) {
                                        offsShad = 0;
                                        offsHack += 18 + 6;
                                    }
                                }
                            }

                        }
                        if (selsAb.length > 0) {
                            int offsShad = 0;
                            for (int k = 0; k < selsAb.length; k++) {
                                String selection = selsAb[k];
                                if (selection != null) {
                                    if (yPos > 64 + offsShad && yPos <= 64 + offsShad + 18 && xPos > 73 && xPos <= 73 + 90) {
                                        MutableComponent comp, comp2, comp3;

                                        if(AbilityReg.isAbility(selection)) {
                                            comp =  Component.m_237115_("ability.weaponmaster." + selection + ".name");
                                            comp2 = Component.m_237115_("gui.weaponmaster.active");
                                            comp3 = Component.m_237115_("ability.weaponmaster." + selection + ".desc");
                                        }
                                        else {
                                            comp =  Component.m_237115_("passive.weaponmaster." + selection + ".name");
                                            comp2 = Component.m_237115_("gui.weaponmaster.passive");
                                            comp3 = Component.m_237115_("passive.weaponmaster." + selection + ".desc");
                                        }
                                        // Builds the first line as "[" + Active/Passive label + "]
                                        // " + name; the description is the second line.
                                        MutableComponent compFinal = Component.m_237113_("[");
                                        compFinal = compFinal.m_7220_(comp2);
                                        compFinal = compFinal.m_7220_(Component.m_237113_("] "));
                                        compFinal = compFinal.m_7220_(comp);

                                        this.m_96617_(poseStack, Arrays.asList(compFinal.m_7532_(), comp3.m_7532_()), mouseX, mouseY);
                                    }

                                    offsShad += 18;
                                }
                            }

                        }
                        if((!"".equals(this.f_97732_.lootboxSelectedAbility) || selsAb.length == 0) && (this.f_97732_.lootboxSelectedPartList.size() == Math.min(3, sels.length) || sels.length == 0)) {
                            if (xPos >= 73 && xPos <= 73 + 10 && yPos >= 121 && yPos <= 131) {
                                // The done and reroll tooltips pass the remaining BonusDucks or
                                // Rerolls count as the argument of their translated text.
                                this.m_96602_(poseStack, Component.m_237110_("gui.weaponmaster.donetooltip", item.m_41783_().m_128451_("BonusDucks")), mouseX, mouseY);
                            }
                        }
                        if(item.m_41783_().m_128451_("Rerolls") > 0) {
                            if (xPos >= 73+44 && xPos <= 73+44 + 10 && yPos >= 121 && yPos <= 131) {
                                this.m_96602_(poseStack, Component.m_237110_("gui.weaponmaster.rerolltooltip", item.m_41783_().m_128451_("Rerolls")), mouseX, mouseY);
                            }
                        }
                    }
                }
                else {
                    if (xPos >= 68 && xPos <= 155 && yPos >= 57 && yPos <= 134) {
                        switch (this.f_97732_.currentScreen) {
                            case ASSEMBLY: {
                                Set<String> parts = PieceReg.getParts(sweepWep.getWeaponID(), this.f_97732_.selectedPartPlace);
                                if (item.m_41784_().m_128471_("PartLocked")) {
                                    parts.clear();
                                }
                                int printerOffset = 79 - this.f_97732_.scrollOffsetParts * 20;
                                int horTick = 0;
                                for (String part : parts) {
                                    PieceAsset partDat = PieceReg.getPiece(sweepWep.getWeaponID(), this.f_97732_.selectedPartPlace, part);
                                    if (!partDat.isUnlocked(player, item)) {
                                        continue;
                                    }

                                    if (yPos > printerOffset && yPos <= printerOffset + 18
                                            && xPos > 68 + (horTick * 20) && xPos <= 68 + (horTick * 20) + 18
                                    ) {
                                        // Part names use the same part.<weaponID>_<place>_<piece>
                                        // key shape as the descriptions.
                                        this.m_96602_(poseStack, Component.m_237115_("part." + weaponID + "_" + this.f_97732_.selectedPartPlace + "_" + partDat.pieceID + ".name"), mouseX, mouseY);
                                    }

                                    horTick++;
                                    if (horTick == 4) {
                                        printerOffset += 20;
                                        horTick = 0;
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }

        // buttonsTooltipHack is set by whichever button the cursor is over while rendering, and
        // cleared by the same button once the cursor leaves. Any non-empty key is shown here,
        // after the screen's own tooltips.
        if(!this.f_97732_.buttonsTooltipHack.equals("")) {
            this.m_96602_(poseStack, Component.m_237115_(this.f_97732_.buttonsTooltipHack), mouseX, mouseY);
        }


        super.m_7025_(poseStack, mouseX, mouseY);
    }

    /**
     * 14x14 mode switch. Its rendering draws nothing and only tracks hover and the tooltip key;
     * the visible highlight comes from the screen's background. It works only while slot 0 holds a
     * weapon.
     */
    @OnlyIn(Dist.CLIENT)
    protected static class SwitchModeButton extends AbstractButton {
        protected WorkStationScreen screen;
        protected WorkStationMenu.Screen newScreen;
        protected WorkStationMenu menu;

        protected SwitchModeButton(int x, int y) {
            super(x, y, 14, 14, Component.m_237119_());
        }

        /**
         * Keeps the target mode plus the shared menu and screen, which its press action and click
         * handler write to.
         */
        protected SwitchModeButton(int x, int y, Component message, WorkStationMenu.Screen newScreen, WorkStationMenu menu, WorkStationScreen screen) {
            super(x, y, 14, 14, message);
            this.newScreen = newScreen;
            this.menu = menu;
            this.screen = screen;
        }

        @Override
        public void m_142291_(NarrationElementOutput narrationOutput) {
            this.m_168802_(narrationOutput);
        }

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            ItemStack item = menu.container.m_8020_(0);
            if(!item.m_41619_() && item.m_41720_() instanceof SweeperWeapon) {
                if (this.f_93623_ && this.f_93624_) {
                    if (this.m_7972_(button)) {
                        if (this.m_93680_(mouseX, mouseY)) {
                            // Clearing doUpgrade before the press action dismisses the loot panel
                            // until the weapon is taken out and put back.
                            this.screen.doUpgrade = false;
                            this.m_7435_(Minecraft.m_91087_().m_91106_());
                            this.m_5716_(mouseX, mouseY);
                            return true;
                        }
                    }

                    return false;
                } else {
                    return false;
                }
            }
            return false;
        }

        @Override
        public void m_5691_() {
            this.menu.currentScreen = this.newScreen;
            switch (newScreen) {
                case ASSEMBLY: case UPGRADE: {
                    this.screen.style.m_94194_(this.screen.isNameDropdown);
                    this.screen.style.m_94186_(this.screen.isNameDropdown);
                    break;
                }
                default: {
                    this.screen.style.m_94194_(false);
                    this.screen.style.m_94186_(false);
                }
            }
        }


        /**
         * Hover uses half-open bounds. The tooltip key "gui.weaponmaster." plus the lower-case
         * mode name (e.g. gui.weaponmaster.upgrade) is offered only while BonusDucks is not
         * positive, so mode tooltips stay off the loot panel.
         */
        public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTick) {
            RenderSystem.m_157456_(0, BG_LOCATION);
            this.f_93622_ = mouseX >= this.f_93620_ && mouseY >= this.f_93621_ && mouseX < this.f_93620_ + this.f_93618_ && mouseY < this.f_93621_ + this.f_93619_;
            ItemStack item = menu.container.m_8020_(0);
            if(!item.m_41619_() && item.m_41720_() instanceof SweeperWeapon && item.m_41783_().m_128451_("BonusDucks") <= 0 ) {
                String datas = "gui.weaponmaster." + newScreen.name().toLowerCase(Locale.ROOT);
                if (menu.buttonsTooltipHack.equals(datas)) {
                    if (!f_93622_) {
                        menu.buttonsTooltipHack = "";
                    }
                } else {
                    if (f_93622_) {
                        menu.buttonsTooltipHack = datas;
                    }
                }
            }
        }


    }

    /**
     * 16x16 button. In ASSEMBLY it asks the menu to move to the next part place; in ABILITIES it
     * switches between the ability list and the passive list.
     */
    @OnlyIn(Dist.CLIENT)
    protected static class SwitchCurrentPartButton extends AbstractButton {
        protected WorkStationMenu menu;
        protected SwitchCurrentPartButton(int x, int y, Component message, WorkStationMenu menu) {
            super(x, y, 16, 16, message);
            this.menu = menu;
        }

        @Override
        public void m_142291_(NarrationElementOutput narrationOutput) {
            this.m_168802_(narrationOutput);
        }

        @Override
        public void m_5691_() {
            if(this.f_93623_ && this.f_93624_ && menu.currentScreen == WorkStationMenu.Screen.ASSEMBLY) {
                menu.validateToNextPart();
            }
            else {
                if (this.f_93623_ && this.f_93624_ && menu.currentScreen == WorkStationMenu.Screen.ABILITIES) {
                    menu.isEditingPassive = !menu.isEditingPassive;
                }
            }
        }
        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            CompoundTag tag = this.menu.container.m_8020_(0).m_41784_();
            // Clicks are taken in ASSEMBLY and ABILITIES, but only if the stack's tag lacks
            // PartLocked; that test applies on the abilities page too.
            if (this.f_93623_ && this.f_93624_ && ((menu.currentScreen == WorkStationMenu.Screen.ASSEMBLY ) || menu.currentScreen == WorkStationMenu.Screen.ABILITIES) && !tag.m_128471_("PartLocked")) {
                if(this.m_7972_(button)) {
                    if(this.m_93680_(mouseX, mouseY)) {
                        this.m_7435_(Minecraft.m_91087_().m_91106_());
                        this.m_5716_(mouseX, mouseY);
                        return true;
                    }
                }
                return false;
            }
            else
                return false;
        }

        @Override
        public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
            // Keyboard activation (keyCode 257, 32 or 335) only works in ASSEMBLY, unlike clicks.
            if (this.f_93623_ && this.f_93624_ && menu.currentScreen == WorkStationMenu.Screen.ASSEMBLY) {
                if (keyCode == 257 || keyCode == 32 || keyCode == 335) {
                    this.m_7435_(Minecraft.m_91087_().m_91106_());
                    this.m_5691_();
                    return true;
                }
                else
                    return false;
            }
            else
                return false;
        }
        public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTick) {
            RenderSystem.m_157456_(0, BG_LOCATION);
            this.f_93622_ = mouseX >= this.f_93620_ && mouseY >= this.f_93621_ && mouseX < this.f_93620_ + this.f_93618_ && mouseY < this.f_93621_ + this.f_93619_;
            // Offers "gui.weaponmaster.switch" only while hovered in ASSEMBLY, and clears it only
            // if it is still the current key.
            if(menu.buttonsTooltipHack.equals("gui.weaponmaster.switch")) {
                if(!f_93622_) {
                    menu.buttonsTooltipHack = "";
                }
            }
            else {
                if(f_93622_ && (menu.currentScreen == WorkStationMenu.Screen.ASSEMBLY)) {
                    menu.buttonsTooltipHack = "gui.weaponmaster.switch";
                }
            }
        }

    }

    /**
     * Shared press sound for list, loot and palette clicks, played at pitch 1.0.
     */
    public void playDownSound() {
        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_12490_, 1.0F));
    }
    /**
     * 16x16 button with three roles. In REPAIR it flips between front and back. With a weapon in
     * any other mode it commits uncommitedChanges to the server and the stack. Without a weapon it
     * sends an empty CommitChangesPacket.
     */
    @OnlyIn(Dist.CLIENT)
    protected static class ConfirmButton extends AbstractButton {
        protected WorkStationMenu menu;
        protected ConfirmButton(int x, int y, Component message, WorkStationMenu menu) {
            super(x, y, 16, 16, message);
            this.menu = menu;
        }

        @Override
        public void m_142291_(NarrationElementOutput narrationOutput) {
            this.m_168802_(narrationOutput);
        }

        @Override
        public void m_5691_() {
            if(menu.container.m_8020_(0).m_41720_() instanceof SweeperWeapon) {
                if (menu.currentScreen == WorkStationMenu.Screen.REPAIR) {
                    menu.isShowingBack = !menu.isShowingBack;
                } else if (!menu.container.m_8020_(0).m_41619_()) {
                    // Sends the pending edits, puts m_6426_ of the tag on the stack so the client
                    // shows them at once, and clears the unsaved mark.
                    ModMessages.sendToServer(new CommitChangesPacket(menu.uncommitedChanges));
                    menu.container.m_8020_(0).m_41751_(menu.uncommitedChanges.m_6426_());
                    menu.saveIndicator = false;
                }
            }
            else {
                ModMessages.sendToServer(new CommitChangesPacket());
            }
        }
        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            // Clicks are taken in ASSEMBLY, ABILITIES and REPAIR, or in any mode when slot 0 is
            // not a weapon, so the no-weapon commit can be reached from any page.
            if (this.f_93623_ && this.f_93624_ && (menu.currentScreen == WorkStationMenu.Screen.ASSEMBLY || menu.currentScreen == WorkStationMenu.Screen.ABILITIES || menu.currentScreen == WorkStationMenu.Screen.REPAIR || !(menu.container.m_8020_(0).m_41720_() instanceof SweeperWeapon))) {
                if(this.m_7972_(button)) {
                    if(this.m_93680_(mouseX, mouseY)) {
                        this.m_7435_(Minecraft.m_91087_().m_91106_());
                        this.m_5716_(mouseX, mouseY);
                        return true;
                    }
                }
                return false;
            }
            else
                return false;
        }

        @Override
        public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
            // Keyboard activation is limited to the three modes, with no exception for the
            // no-weapon case.
            if (this.f_93623_ && this.f_93624_ && (menu.currentScreen == WorkStationMenu.Screen.ASSEMBLY || menu.currentScreen == WorkStationMenu.Screen.ABILITIES || menu.currentScreen == WorkStationMenu.Screen.REPAIR)) {
                if (keyCode == 257 || keyCode == 32 || keyCode == 335) {
                    this.m_7435_(Minecraft.m_91087_().m_91106_());
                    this.m_5691_();
                    return true;
                }
                else
                    return false;
            }
            else
                return false;
        }
        public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTick) {
            RenderSystem.m_157456_(0, BG_LOCATION);
            this.f_93622_ = mouseX >= this.f_93620_ && mouseY >= this.f_93621_ && mouseX < this.f_93620_ + this.f_93618_ && mouseY < this.f_93621_ + this.f_93619_;
            String hoverText;
            // The tooltip key follows the role: gui.weaponmaster.flip in REPAIR,
            // gui.weaponmaster.confirm otherwise. It is offered only in the three modes where the
            // button acts.
            if(menu.currentScreen == WorkStationMenu.Screen.REPAIR) {
                hoverText = "gui.weaponmaster.flip";
            }
            else {
                hoverText = "gui.weaponmaster.confirm";
            }
            if(menu.buttonsTooltipHack.equals(hoverText)) {
                if(!f_93622_) {
                    menu.buttonsTooltipHack = "";
                }
            }
            else {
                if(f_93622_ && (menu.currentScreen == WorkStationMenu.Screen.ASSEMBLY || menu.currentScreen == WorkStationMenu.Screen.ABILITIES || menu.currentScreen == WorkStationMenu.Screen.REPAIR)) {
                    menu.buttonsTooltipHack = hoverText;
                }
            }
        }

    }
}
