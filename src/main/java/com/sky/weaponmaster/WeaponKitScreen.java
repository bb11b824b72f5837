/*
 * Weapon-kit chooser: a 260 by 260 panel cut from a 512 by 512 texture and centred on the window,
 * with four 70 by 70 ConfirmButtons set in a cross for sword, rapier, scythe and polearm. Clicking
 * a button runs the screen's m_7379_, flags the local player's capability as having obtained a
 * kit, and sends CreateWeaponFromKitPacket with the weapon ID to the server. Each button's art
 * comes from the same texture at column 260, in a row chosen by weapon ID.
 */
package com.sky.weaponmaster;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.sky.weaponmaster.capabilities.PlayerLevelCapability;
import com.sky.weaponmaster.capabilities.PlayerLevelCapabilityProvider;
import com.sky.weaponmaster.packets.CreateWeaponFromKitPacket;
import com.sky.weaponmaster.packets.ModMessages;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class WeaponKitScreen extends Screen
{
	private static final ResourceLocation BG_LOCATION = new ResourceLocation("weaponmaster", "textures/gui/weaponkit.png");
	
	protected WeaponKitScreen(Component title)
	{
		super(title);
	}
	
	/**
	 * The kit, stack and player arguments are not stored; only an empty title is passed on.
	 */
	public WeaponKitScreen(WeaponKit wepKit,ItemStack itemInHand,Player player)
	{
		super(Component.m_237115_(""));
	}
	
	protected int imageWidth = 260;
	protected int imageHeight = 260;
	protected int leftPos = 1;
	protected int topPos = 1;
	protected ConfirmButton swordButton;
	protected ConfirmButton rapierButton;
	protected ConfirmButton scytheButton;
	protected ConfirmButton polearmButton;
	
	/**
	 * leftPos and topPos are recomputed from the screen size so the panel is centred. Offsets 13,
	 * 95 and 177 put each 70-pixel button at the middle of the left, top, right or bottom edge,
	 * since 95 + 35 = 130 is the panel's centre.
	 */
	@Override
	protected void m_7856_()
	{
		super.m_7856_();
		leftPos = (this.f_96543_ - imageWidth) / 2;
		topPos = (this.f_96544_ - imageHeight) / 2;
		int i = this.leftPos;
		int j = this.topPos;
		this.swordButton = new ConfirmButton(/* x */ i + 13, /* y */ j + 95, "sword",this);
		this.rapierButton = new ConfirmButton(/* x */ i + 95, /* y */ j + 13, "rapier",this);
		this.scytheButton = new ConfirmButton(/* x */ i + 177, /* y */ j + 95, "scythe",this);
		this.polearmButton = new ConfirmButton(/* x */ i + 95, /* y */ j + 177, "polearm",this);
		this.m_7787_(swordButton);
		this.m_7787_(rapierButton);
		this.m_7787_(scytheButton);
		this.m_7787_(polearmButton);
	}
	
	/**
	 * The panel is drawn before the buttons, so their art lands on top of it.
	 */
	@Override
	public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTicks)
	{
		this.m_7333_(poseStack);
		RenderSystem.m_157427_(GameRenderer::m_172817_);
		RenderSystem.m_157429_(1.0F, 1.0F, 1.0F, 1.0F);
		RenderSystem.m_157456_(0, BG_LOCATION);
		this.m_93228_(poseStack, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight);
		this.swordButton.m_6305_(poseStack, mouseX, mouseY, partialTicks);
		this.rapierButton.m_6305_(poseStack, mouseX, mouseY, partialTicks);
		this.scytheButton.m_6305_(poseStack, mouseX, mouseY, partialTicks);
		this.polearmButton.m_6305_(poseStack, mouseX, mouseY, partialTicks);
		super.m_6305_(poseStack, mouseX, mouseY, partialTicks);
	}
	
	/**
	 * When the key matches the f_92092_ option, m_7379_ runs and the key counts as handled.
	 */
	@Override
	public boolean m_7933_(int keyCode, int scanCode, int modifiers)
	{
		InputConstants.Key mouseKey = InputConstants.m_84827_(keyCode, scanCode);
		
		if(this.f_96541_.f_91066_.f_92092_.isActiveAndMatches(mouseKey))
		{
			this.m_7379_();
			return true;
		}
		
		return super.m_7933_(keyCode, scanCode, modifiers);
	}
	
	/**
	 * Passes 512 by 512 as the sheet size, so u, v, width and height are pixels of that texture;
	 * the panel uses u=0, v=0.
	 */
	public void m_93228_(PoseStack poseStack, int x, int y, int u, int v, int width, int height)
	{
		m_93143_(poseStack, x, y, this.m_93252_(), u, v, width, height, 512, 512);
	}
	
	@OnlyIn(Dist.CLIENT)
	protected static class ConfirmButton extends AbstractButton
	{
		protected String weaponID;
		protected WeaponKitScreen screen;
		
		/**
		 * Every button has a fixed size of 70 by 70 and an empty message, with f_93623_ and
		 * f_93624_ set to true.
		 */
		protected ConfirmButton(int x, int y, String weaponID,WeaponKitScreen screen)
		{
			super(/* x */ x, /* y */ y, 70, 70, Component.m_237115_(""));
			this.weaponID = weaponID;
			this.f_93623_ = true;
			this.f_93624_ = true;
			this.screen = screen;
		}
		
		@Override
		public void m_142291_(NarrationElementOutput narrationOutput) {}
		
		/**
		 * m_7379_ runs first, then the capability flag, then the packet; the flag is set only when
		 * the local player has the capability, while the packet is sent either way.
		 */
		@Override
		public void m_5691_()
		{
			screen.m_7379_();
			if(WeaponMaster.minecraft.f_91074_.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).isPresent())
			{
				PlayerLevelCapability cap = WeaponMaster.minecraft.f_91074_.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
				cap.obtained_weapon_kit = true;
			}
			ModMessages.sendToServer(new CreateWeaponFromKitPacket(this.weaponID));
		}
		
		@Override
		public void m_6303_(PoseStack poseStack, int mouseX, int mouseY, float partialTicks)
		{
			RenderSystem.m_157456_(0, BG_LOCATION);
			super.m_6303_(poseStack, mouseX, mouseY, partialTicks);
		}
		
		@Override
		protected void m_7906_(PoseStack poseStack, Minecraft mc, int x, int y)
		{
			RenderSystem.m_157456_(0, BG_LOCATION);
			super.m_7906_(poseStack, mc, x, y);
		}
		
		/**
		 * The hover flag is recomputed each frame from the button box: inclusive at the left and
		 * top edges, exclusive at the right and bottom.
		 */
		@Override
		public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTicks)
		{
			this.f_93622_ = mouseX >= this.f_93620_ && mouseY >= this.f_93621_ && mouseX < this.f_93620_ + this.f_93618_ && mouseY < this.f_93621_ + this.f_93619_;
			RenderSystem.m_157427_(GameRenderer::m_172817_);
			RenderSystem.m_157456_(0, BG_LOCATION);
			RenderSystem.m_157429_(1.0F, 1.0F, 1.0F, 1.0F);
			// u=260 is the column just right of the 260-pixel panel. v picks a 70-pixel row per
			// weapon (rapier 0, scythe 70, polearm 140, sword 210), and 180 remains for any other
			// ID.
			int u = 260;
			int v = 180;

			switch (weaponID)
			{
				case "sword" -> v = 210;
				case "rapier" -> v = 0;
				case "scythe" -> v = 70;
				case "polearm" -> v = 140;
			}
			
			// The art is drawn only when m_198029_ holds and f_93624_ is set; otherwise this
			// method draws nothing and the panel shows through.
			if(this.m_198029_() && this.f_93624_)
			{
				m_93228_(poseStack, this.f_93620_, this.f_93621_, u, v, this.f_93618_, this.f_93619_);
			}
		}
		
		/**
		 * Same helper as the screen's, so the button's blits also use the 512 by 512 sheet size.
		 */
		public void m_93228_(PoseStack poseStack, int x, int y, int u, int v, int width, int height)
		{
			m_93143_(poseStack, x, y, this.m_93252_(), u, v, width, height, 512, 512);
		}
	}
}
