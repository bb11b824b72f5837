/*
 * Draws a custom tooltip for an item stack during the pre-render tooltip event. The stack's lines
 * are measured into a box, and the box is placed beside the cursor and kept on screen. A 176 x 60
 * background is nine-sliced around the box, its texture picked from a prestige total read from the
 * stack's tag. Text is drawn centred in one pass; a second pass over the same row offsets draws a
 * 58 px bar from a second texture for lines that are SweeperWeaponTooltipComponent instances. The
 * blit helpers turn pixel rectangles into textured quads, and presToBg gets its entries for tiers
 * 0 to 10 from populatePresMap.
 */
package com.sky.weaponmaster;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Matrix4f;
import com.sky.weaponmaster.abilities.AbilityAsset;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.stream.Collectors;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.client.event.RenderTooltipEvent;

public class CustomTooltipRender
{
   /**
    * Maps a prestige total to a background texture; renderCustomTooltip looks it up through getCol
    * with the computed total.
    */
   protected static ColapseMap presToBg = new ColapseMap();
   protected static ResourceLocation defaultBG = new ResourceLocation("weaponmaster", "textures/gui/tooltips/tooltip_tier4.png");

   public static void populatePresMap() {
      presToBg.put(0, new ResourceLocation("weaponmaster", "textures/gui/tooltips/tooltip_tier0.png"));
      presToBg.put(1, new ResourceLocation("weaponmaster", "textures/gui/tooltips/tooltip_tier1.png"));
      presToBg.put(2, new ResourceLocation("weaponmaster", "textures/gui/tooltips/tooltip_tier2.png"));
      presToBg.put(3, new ResourceLocation("weaponmaster", "textures/gui/tooltips/tooltip_tier3.png"));
      presToBg.put(4, new ResourceLocation("weaponmaster", "textures/gui/tooltips/tooltip_tier4.png"));
      presToBg.put(5, new ResourceLocation("weaponmaster", "textures/gui/tooltips/tooltip_tier5.png"));
      presToBg.put(6, new ResourceLocation("weaponmaster", "textures/gui/tooltips/tooltip_tier6.png"));
      presToBg.put(7, new ResourceLocation("weaponmaster", "textures/gui/tooltips/tooltip_tier7.png"));
      presToBg.put(8, new ResourceLocation("weaponmaster", "textures/gui/tooltips/tooltip_tier8.png"));
      presToBg.put(9, new ResourceLocation("weaponmaster", "textures/gui/tooltips/tooltip_tier9.png"));
      presToBg.put(10, new ResourceLocation("weaponmaster", "textures/gui/tooltips/tooltip_tier10.png"));
   }

   public static void renderCustomTooltip(RenderTooltipEvent.Pre event, ItemStack itemStack) {
      PoseStack poseStack = event.getPoseStack();
      // The box starts 12 px right of and 12 px above the event position.
      int x = event.getX() + 12;
      int y = event.getY() - 12;
      Font font = event.getFont();
      List<Component> lines = itemStack.m_41651_(WeaponMaster.minecraft.f_91074_,
            WeaponMaster.minecraft.f_91066_.f_92125_ ? TooltipFlag.Default.ADVANCED : TooltipFlag.Default.NORMAL);
      List<FormattedCharSequence> linesProcessed = new ArrayList<FormattedCharSequence>();
      for (Component comp : lines) {
         linesProcessed.add(comp.m_7532_());
      }
      List<ClientTooltipComponent> comps = linesProcessed.stream().map(ClientTooltipComponent::m_169948_).collect(Collectors.toList());
      int boxSizeX = 0;
      // A lone line starts at -2, so its box is 2 px shorter. Each measured line adds its height
      // and widens the box to the widest line, while bar rows add a flat 6 and are never measured.
      int boxSizeY = comps.size() == 1 ? -2 : 0;
      int lineIndex = 0;
      for (ClientTooltipComponent tooltipComponent : comps) {
    	 if (lines.get(lineIndex) instanceof SweeperWeaponTooltipComponent) {
    		 boxSizeY += 6;
    	 }
    	 else {
	         int width = tooltipComponent.m_142069_(font);
	         if (width > boxSizeX) {
	            boxSizeX = width;
	         }
	         boxSizeY += tooltipComponent.m_142103_();
    	 }
         lineIndex++;
      }
      // The 12 px covers the 6 px inset on each side that the text pass uses at x + 6 and y + 6.
      boxSizeX += 12;
      boxSizeY += 12;
      // Flips the box to the left of the cursor: with x = mouseX + 12, subtracting 28 + width puts
      // the right edge 16 px left of mouseX.
      if (x + boxSizeX > event.getScreenWidth()) {
         x -= 28 + boxSizeX;
      }

      // Keeps a 6 px margin below; e.g. screen height 240, box 60 and y 200 give 266 > 240, so y
      // becomes 174.
      if (y + boxSizeY + 6 > event.getScreenHeight()) {
         y = event.getScreenHeight() - boxSizeY - 6;
      }
      
      CompoundTag tag = itemStack.m_41784_();
  	  String prevUUID = tag.m_128461_("PreviousPlayerUUID");
  	  CompoundTag levelsTag = tag.m_128469_("CoreWeaponlevels");
  	  // Adds a tenth of each path's floored level from the previous player's entry, and stays 0 if
  	  // that entry is missing. Because += on an int truncates after every addition, levels 25 then
  	  // 15 give 2 then 3, not 4.
  	  int prestigeCount = 0;
  	  for (AbilityAsset.LevelPath path : AbilityAsset.LevelPath.values()) {
  		  if (levelsTag.m_128441_(prevUUID)) {
  			 CompoundTag playerLevelTag = levelsTag.m_128469_(prevUUID);
             prestigeCount += Math.max(Math.floor(SweeperWeapon.expToLevel(playerLevelTag.m_128451_(path.id))) * 0.1, 0);
  		  }
  	  }
      // Texture holding the ability bars, drawn through the 256 x 256 blit helpers.
      ResourceLocation EXTRA_LOCATION = new ResourceLocation("weaponmaster", "textures/gui/tooltip_extra.png");
      RenderSystem.m_157427_(GameRenderer::m_172817_);
	  RenderSystem.m_157429_(1.0f, 1.0f, 1.0f, 1.0f);
      // The background texture is chosen by the prestige total computed above.
      RenderSystem.m_157456_(0, presToBg.getCol(prestigeCount));
    	  
      // Background from a 176 x 60 texture, drawn in columns:
      // 5 px left border, stretched 35 px section, fixed 96 px centre,
      // stretched 35 px section, 5 px right border.
      // Rows are 5 px top, 50 px stretched middle, 5 px bottom.
      int stretchX = Math.max(108, boxSizeX);
      // The floors of 108 and 11 keep both stretches at least 1 px after the subtraction below.
      int stretchY = Math.max(11, boxSizeY);
      // Crunch into the background texture to get sub area
      stretchX -= 106;
      // Subtracting the fixed parts leaves the stretch. E.g. a 150 x 40 box gives 44, then 22 per
      // side, so the width is 5+22+96+22+5 = 150 and the height is 5+30+5 = 40. An odd remainder
      // loses a pixel to the cast.
      stretchY -= 10;
      
      // Both stretched side sections share the extra width
      stretchX = (int) (stretchX * 0.5f);
      int currentDrawX = x;
      int currentDrawY = y;
      // Each bgBlitSh takes the destination rectangle, then the source rectangle in texture
      // pixels. The columns use source u 0, 5, 40, 136 and 171, each drawn top to bottom with
      // currentDrawY reset to y.
      bgBlitSh(poseStack, currentDrawX, currentDrawY, 5, 5, 0, 0, 5, 5);
      currentDrawY += 5;
      bgBlitSh(poseStack, currentDrawX, currentDrawY, 5, stretchY, 0, 5, 5, 50);
      currentDrawY += stretchY;
      bgBlitSh(poseStack, currentDrawX, currentDrawY, 5, 5, 0, 5 + 50, 5, 5);
      currentDrawY = y;
      currentDrawX += 5;
      bgBlitSh(poseStack, currentDrawX, currentDrawY, stretchX, 5, 5, 0, 35, 5);
      currentDrawY += 5;
      bgBlitSh(poseStack, currentDrawX, currentDrawY, stretchX, stretchY, 5, 5, 35, 50);
      currentDrawY += stretchY;
      bgBlitSh(poseStack, currentDrawX, currentDrawY, stretchX, 5, 5, 5 + 50, 35, 5);
      currentDrawY = y;
      currentDrawX += stretchX;
      bgBlitSh(poseStack, currentDrawX, currentDrawY, 96, 5, 40, 0, 96, 5);
      currentDrawY += 5;
      bgBlitSh(poseStack, currentDrawX, currentDrawY, 96, stretchY, 40, 5, 96, 50);
      currentDrawY += stretchY;
      bgBlitSh(poseStack, currentDrawX, currentDrawY, 96, 5, 40, 5 + 50, 96, 5);
      currentDrawY = y;
      currentDrawX += 96;
      bgBlitSh(poseStack, currentDrawX, currentDrawY, stretchX, 5, 136, 0, 35, 5);
      currentDrawY += 5;
      bgBlitSh(poseStack, currentDrawX, currentDrawY, stretchX, stretchY, 136, 5, 35, 50);
      currentDrawY += stretchY;
      bgBlitSh(poseStack, currentDrawX, currentDrawY, stretchX, 5, 136, 5 + 50, 35, 5);
      currentDrawY = y;
      currentDrawX += stretchX;
      bgBlitSh(poseStack, currentDrawX, currentDrawY, 5, 5, 171, 0, 5, 5);
      currentDrawY += 5;
      bgBlitSh(poseStack, currentDrawX, currentDrawY, 5, stretchY, 171, 5, 5, 50);
      currentDrawY += stretchY;
      bgBlitSh(poseStack, currentDrawX, currentDrawY, 5, 5, 171, 5 + 50, 5, 5);
      currentDrawY = y;
      currentDrawX += 5;

      // Text lines first; ability bars are drawn in a second pass below
      MultiBufferSource.BufferSource bufferSource = MultiBufferSource.m_109898_(Tesselator.m_85913_().m_85915_());
      // The push comes before the 400 z shift so that the pop after the text restores the pose for
      // the bar pass.
      poseStack.m_85836_();
      poseStack.m_85837_(0.0, 0.0, 400F);
      Matrix4f matrix = poseStack.m_85850_().m_85861_();
      int textX = x + 6;
      int textY = y + 6;
      int lineY = textY;
      for (int i = 0; i < comps.size(); ++i) {
         ClientTooltipComponent component = comps.get(i);
         if (lines.get(i) instanceof SweeperWeaponTooltipComponent) {
        	 lineY += 6;
         }
         else {
	         int padding = (int) ((boxSizeX - 12 - (component.m_142069_(font))) * 0.5f);
	         component.m_142440_(font, textX + padding, lineY, matrix, bufferSource);
	
	         // The first line gets 3 extra px beneath it. The bar pass repeats this step so that
	         // both passes agree on row positions.
	         lineY += component.m_142103_() + (i == 0 ? 3 : 0);
         }
      }
      bufferSource.m_109911_();
      poseStack.m_85849_();
      // Resets so that the second pass walks the rows from the top again.
      lineY = textY;

      for (int i = 0; i < comps.size(); ++i) {
         ClientTooltipComponent component = comps.get(i);
         if (lines.get(i) instanceof SweeperWeaponTooltipComponent) {
        	 SweeperWeaponTooltipComponent weaponTooltip = (SweeperWeaponTooltipComponent)(lines.get(i));
        	 RenderSystem.m_157456_(0, EXTRA_LOCATION);
        	 int foldY = 0;
        	 // Each path owns an 8 px band of the extra texture: 4 rows of frame, then 4 one-px
        	 // fill rows.
        	 switch(weaponTooltip.path) {
        	 	case OFFENSIVE: foldY = 0; break;
        	 	case REACTIVE: foldY = 8; break;
        	 	case ACCELLERATIVE: foldY = 16; break;
        	 	case EVASIVE: foldY = 24; break;
        	 }
        	 // Centres the 58 px bar in the inner width, like the text.
        	 int padding = (int) ((boxSizeX - 12 - 58) * 0.5f);
        	 blit(poseStack, textX + padding, lineY, 0, foldY, 58, 4);
        	 // The fill rows scale with percen and shift right on the lower rows, giving a slanted
        	 // bar. Percen 0.5 gives widths 28, 28, 28, 28; percen 1 gives 56, 57, 57, 56.
        	 blit(poseStack, textX + padding, lineY, 0, foldY + 4, (int)(56f * weaponTooltip.percen), 1);
        	 blit(poseStack, textX + padding, lineY + 1, 0, foldY + 5, (int)(57f * weaponTooltip.percen), 1);
        	 blit(poseStack, textX + padding + 1, lineY + 2, 1, foldY + 6, (int)(57f * weaponTooltip.percen), 1);
        	 blit(poseStack, textX + padding + 2, lineY + 3, 2, foldY + 7, (int)(56f * weaponTooltip.percen), 1);
        	 lineY += 6;
         }
         else {
        	 lineY += component.m_142103_() + (i == 0 ? 3 : 0);
         }
      }
      RenderSystem.m_157456_(0, EXTRA_LOCATION);
   }

   /**
    * Draws at z 400 from a 256 x 256 texture, with source and size in pixels.
    */
   public static void blit(PoseStack poseStack, int drawX, int drawY, int textureX, int textureY, int sizeX, int sizey) {
	   blit(poseStack, drawX, drawY, 400, textureX, textureY, sizeX, sizey, 256, 256);
   }
   
   public static void blit(PoseStack poseStack, int x, int y, int blitOffset, float u, float v, int width, int height, int textureWidth, int textureHeight) {
      innerBlit(poseStack, x, x + width, y, y + height, blitOffset, width, height, u, v, textureWidth, textureHeight);
   }
   
   /**
    * Normalises pixel coordinates against the 176 x 60 background; e.g. u 40 with width 96 maps to
    * 40/176 through 136/176.
    */
   public static void bgBlit(PoseStack poseStack, int x, int width, int y, int height, float u, float uWidth, float v, float vHeight) {
      innerBlit(poseStack.m_85850_().m_85861_(), x, x + width, y, y + height, 400, (u) / 176.0f, (u + uWidth) / 176.0f, (v) / 60.0f, (v + vHeight) / 60.0f);
   }
   
   /**
    * Reorders the arguments from destination x, y, width, height and source u, v, width, height
    * into the order bgBlit takes.
    */
   public static void bgBlitSh(PoseStack poseStack, int x, int y, int width, int height, float u, float v, float uWidth, float vHeight) {
      bgBlit(poseStack, x, width, y, height, u, uWidth, v, vHeight);
   }
   
   // Last pose seen, used when the pose stack has no entry to read
   private static Matrix4f FUNNYPOSEHACK = null;
   /**
    * Normalises against the given texture size and draws with the pose's current matrix. If
    * reading that matrix throws NoSuchElementException, the one stored in FUNNYPOSEHACK is used
    * instead, and with none stored nothing is drawn.
    */
   private static void innerBlit(PoseStack poseStack, int startX, int endX, int startY, int endY, int blitOffset, int uWidth, int vHeight, float uOffset, float vOffset, int textureWidth, int textureHeight) {
		  try {
		      innerBlit(poseStack.m_85850_().m_85861_(), startX, endX, startY, endY, blitOffset, (uOffset + 0.0F) / textureWidth, (uOffset + uWidth) / textureWidth, (vOffset + 0.0F) / textureHeight, (vOffset + vHeight) / textureHeight);
		      // Only the first successful read is stored; later draws never replace it.
		      if (FUNNYPOSEHACK == null) {
		    	  FUNNYPOSEHACK = poseStack.m_85850_().m_85861_();
		      }
		  }
		  catch (NoSuchElementException e) {
			  if (FUNNYPOSEHACK != null) {
			      innerBlit(FUNNYPOSEHACK, startX, endX, startY, endY, blitOffset, (uOffset + 0.0F) / textureWidth, (uOffset + uWidth) / textureWidth, (vOffset + 0.0F) / textureHeight, (vOffset + vHeight) / textureHeight);
			  }
		  }
   }
   /**
    * Builds one quad at depth blitOffset with corners bottom-left, bottom-right, top-right and
    * top-left, each with its u/v, and uploads it at once, so each call is its own draw.
    */
   private static void innerBlit(Matrix4f matrix, int startX, int endX, int startY, int endY, int blitOffset, float minU, float maxU, float minV, float maxV) {
      RenderSystem.m_157427_(GameRenderer::m_172817_);
      BufferBuilder bufferbuilder = Tesselator.m_85913_().m_85915_();
      bufferbuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
      bufferbuilder.m_85982_(matrix, (float)startX, (float)endY, (float)blitOffset).m_7421_(minU, maxV).m_5752_();
      bufferbuilder.m_85982_(matrix, (float)endX, (float)endY, (float)blitOffset).m_7421_(maxU, maxV).m_5752_();
      bufferbuilder.m_85982_(matrix, (float)endX, (float)startY, (float)blitOffset).m_7421_(maxU, minV).m_5752_();
      bufferbuilder.m_85982_(matrix, (float)startX, (float)startY, (float)blitOffset).m_7421_(minU, minV).m_5752_();
      BufferUploader.m_231202_(bufferbuilder.m_231175_());
   }
}
