/*
 * Shows a paged tutorial whose pages are the translation keys book.weaponmaster.page_0, page_1 and
 * so on. The constructor collects these keys in order until the language check on the next key
 * returns false. Opening centres the 192 by 192 book texture in the window and adds two page
 * buttons. Each frame draws the background, wraps the current page to 114 pixels and prints it
 * line by line in black. The buttons share the screen's page index and clamp it into the page
 * list's range.
 */
package com.sky.weaponmaster;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class TutorialBookScreen extends Screen
{
	private static final ResourceLocation BG_LOCATION = new ResourceLocation("minecraft", "textures/gui/book.png");
	
	/**
	 * Filled once in the constructor, so the page count stays fixed for the screen's life. An
	 * empty list leaves only the background and buttons drawn.
	 */
	protected final List<Component> pages = new ArrayList<>();
	/**
	 * Index into pages that only PageButton changes. It stays within 0..size-1, and stays 0 when
	 * pages is empty.
	 */
	protected int page = 0;
	protected int imageWidth = 192;
	protected int imageHeight = 192;
	protected int leftPos = 1;
	protected int topPos = 1;
	
	public TutorialBookScreen(TutorialBook book, ItemStack itemInHand, Player player)
	{
		super(Component.m_237115_("item.weaponmaster.tutorial_book"));
		Language language = Language.m_128107_();
		for(int i = 0; language.m_6722_("book.weaponmaster.page_" + i); i++)
		{
			pages.add(Component.m_237115_("book.weaponmaster.page_" + i));
		}
	}
	
	@Override
	protected void m_7856_()
	{
		super.m_7856_();
		// Centres the book using f_96543_ and f_96544_: with f_96543_ = 427, (427 - 192) / 2 =
		// 117, and integer division drops the half pixel.
		leftPos = (this.f_96543_ - imageWidth) / 2;
		topPos = (this.f_96544_ - imageHeight) / 2;
		// The back button at offset (43, 157) steps by -1 and the forward button at (116, 157)
		// steps by +1. Both hold this screen, so a click changes its page directly.
		this.m_142416_(new PageButton(leftPos + 43, topPos + 157, -1, this));
		this.m_142416_(new PageButton(leftPos + 116, topPos + 157, 1, this));
	}
	
	@Override
	public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTicks)
	{
		this.m_7333_(poseStack);
		RenderSystem.m_157427_(GameRenderer::m_172817_);
		RenderSystem.m_157429_(1.0F, 1.0F, 1.0F, 1.0F);
		RenderSystem.m_157456_(0, BG_LOCATION);
		// Draws the 192 by 192 region from the texture's top-left corner at the centred origin.
		// The shader, colour and texture set above must come first.
		this.m_93228_(poseStack, leftPos, topPos, 0, 0, imageWidth, imageHeight);
		// Keeps pages.get(page) from throwing when no page key was found.
		if(!pages.isEmpty())
		{
			int push = 0;
			for(FormattedCharSequence line : this.f_96547_.m_92923_(pages.get(page), 114))
			{
				this.f_96547_.m_92744_(poseStack, line, leftPos + 36, topPos + 30 + push, ChatFormatting.BLACK.m_126665_());
				push += this.f_96547_.f_92713_;
			}
		}
		// Called last so the page buttons draw over the book.
		super.m_6305_(poseStack, mouseX, mouseY, partialTicks);
	}
	
	@OnlyIn(Dist.CLIENT)
	protected static class PageButton extends AbstractButton
	{
		/**
		 * -1 for back, +1 for forward.
		 */
		protected int direction;
		protected TutorialBookScreen screen;
		
		protected PageButton(int x, int y, int direction, TutorialBookScreen screen)
		{
			// A 23 by 13 hit area with an empty label.
			super(x, y, 23, 13, Component.m_237115_(""));
			this.direction = direction;
			this.screen = screen;
		}
		
		@Override
		public void m_142291_(NarrationElementOutput narrationOutput) {}
		
		@Override
		public void m_5691_()
		{
			// Clamps the new index. On the last of 3 pages, 2 + 1 = 3 becomes min(2, 3) = 2. With
			// no pages, min(-1, ...) gives -1, which the max lifts back to 0.
			screen.page = Math.max(0, Math.min(screen.pages.size() - 1, screen.page + direction));
		}
	}
}
