/*
 * A menu with one container slot for the weapon being edited, followed by 27 main-inventory slots
 * and 9 hotbar slots. Each change to that slot runs m_6199_. It copies the weapon's tag into
 * uncommitedChanges, clears the lootbox list and save indicator, and points the ability and
 * passive scroll offsets at the current entries. It then calls validate, which picks a part place
 * and the scroll row of the current part. Closing the menu hands the slot's item back to the
 * player.
 */
package com.sky.weaponmaster;

import com.sky.weaponmaster.packets.ModMessages;
import com.sky.weaponmaster.packets.SyncPlayerUnlocksPacket;
import com.sky.weaponmaster.reg.AbilityReg;
import com.sky.weaponmaster.reg.PassiveReg;
import com.sky.weaponmaster.reg.PieceReg;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec2;

public class WorkStationMenu extends AbstractContainerMenu {
	public static enum Screen { ASSEMBLY, UPGRADE, REPAIR, ABILITIES }
	/**
	 * Starts on ASSEMBLY. This class never changes it.
	 */
	public Screen currentScreen = Screen.ASSEMBLY;
	
	public Player player;
	/**
	 * Always slot index 0 in this menu.
	 */
	protected Slot editingSlot;
	
	/** Scroll offset on the ability selection menu */
	public int scrollOffsetAbility;
	/** Scroll offset on the passive selection menu */
	public int scrollOffsetPassive;
	/** Scroll offset on the parts selection menu */
	public int scrollOffsetParts;
	/** Parts menu part selector */
	public String selectedPartPlace;
	/** Toggle for which list of abilities are shown on the abilities page */
	public boolean isEditingPassive;
	/** Working copy of the weapon's tag */
	public CompoundTag uncommitedChanges = new CompoundTag();
	
	/**
	 * Reset to false each time m_6199_ loads a weapon.
	 */
	public boolean saveIndicator = false;
	public String buttonsTooltipHack = "";
	/**
	 * Replaced by an empty list each time m_6199_ loads a weapon.
	 */
	public List<String> lootboxSelectedPartList = new ArrayList<>();
	public String lootboxSelectedAbility = "";
	
	public List<DirtPosData> dirtSpotsFront = new ArrayList<>();
	public List<DirtPosData> dirtSpotsBack = new ArrayList<>();
	public List<SparkleData> sparkleSpotsFront = new ArrayList<>();
	public List<SparkleData> sparkleSpotsBack = new ArrayList<>();
	/** Sponge and polish positions as (x, y), starting at -0x800. */
	public Vec2 spongePos = new Vec2(-0x800, -0x800), polishPos = new Vec2(-0x800, -0x800);
	public boolean isShowingBack = false;
	
	
	/**
	 * Its m_6596_ override forwards to the menu's m_6199_, so every change to slot 0 reloads the
	 * working state. m_5785_ gives a non-empty stack to the player before the base call.
	 */
	public final Container container = new SimpleContainer(1) {
		@Override
		public void m_6596_() { super.m_6596_(); WorkStationMenu.this.m_6199_(this); }
		@Override
		public void m_5785_(Player player) {
			ItemStack stack = this.m_8020_(0);

			if (!stack.m_41619_()) player.m_36356_(stack);

			super.m_5785_(player);
		}
	};
	
	/**
	 * Adds no slots and leaves player null.
	 */
	protected WorkStationMenu(MenuType<?> pMenuType, int pContainerId) { super(pMenuType, pContainerId); }
	
	/**
	 * The extra buffer data is ignored.
	 */
	public WorkStationMenu(int pContainerId, Inventory inv, FriendlyByteBuf extraData) { this(pContainerId, inv); }
	
	public WorkStationMenu(int pContainerId, Inventory playerInv) {
		super(WeaponMaster.WORKSTATION_MENU.get(), pContainerId);
		player = playerInv.f_35978_;
		// The editing slot is drawn at (26, 79). It accepts an empty stack or a SweeperWeapon
		// through the base check. Any other item gets through only if
		// SweeperWeapon.createAICWeapon returns non-null for it; that result is used only for the
		// test.
		this.editingSlot = new Slot(container, 0, 26, 79) {
			@Override
			public boolean m_5857_(ItemStack stack) {
				if (stack.m_41619_()) return true;
				Item item = stack.m_41720_();
				if (item instanceof SweeperWeapon) return super.m_5857_(stack);
				ItemStack aic = SweeperWeapon.createAICWeapon(player, stack);
				if (aic != null) return super.m_5857_(stack);
				return false;
			}
			@Override
			public int m_6641_() { return 1; }
		};
		this.m_38897_(editingSlot);
		int row, column, y = 37;
		// Menu slots 1 to 27 map to inventory indices 9 to 35, nine per row, 18 pixels apart. For
		// example, row 2, column 8 is index 35, drawn at (8 + 144, 103 + 36 + 37) = (152, 176).
		for(row = 0; row < 3; ++row) for(column = 0; column < 9; ++column) this.m_38897_(new Slot(playerInv, column + row * 9 + 9, 8 + column * 18, 103 + row * 18 + y));
		// Menu slots 28 to 36 map to hotbar indices 0 to 8 at y = 161 + 37 = 198.
		for(column = 0; column < 9; ++column) this.m_38897_(new Slot(playerInv, column, 8 + column * 18, 161 + y));
	}
	
	@Override
	public boolean m_6875_(Player player) { return true; }
	
    @Override
	public void m_6199_(Container changed) {
		ItemStack item = this.container.m_8020_(0);
		// Runs only for a SweeperWeapon. An empty slot or another item reaches only the base call,
		// so the state set earlier stays.
		if (!item.m_41619_() && item.m_41720_() instanceof SweeperWeapon) {
			SweeperWeapon sweepWep= (SweeperWeapon) item.m_41720_();
			CompoundTag tagMain = item.m_41783_();
			
			lootboxSelectedPartList = new ArrayList<>();
			uncommitedChanges = tagMain.m_6426_();
			saveIndicator = false;
			
			String abilityID = tagMain.m_128461_("Ability"), passiveID = SweeperWeapon.getPassive(item);
			List<String> abilitySet = AbilityReg.getPlayerAwareAbilities(item, player), passiveSet = PassiveReg.getPlayerAwarePassives(item, player);
			scrollOffsetAbility = 0;
			scrollOffsetPassive = 0;
			// Counts the entries before the match. With the list [a, b, c] and current b the
			// offset is 1. If the current entry is missing, the offset is the list size, here 3.
			for (String ability : abilitySet) {
				if (ability.equals(abilityID)) break;
				scrollOffsetAbility++;
			}
			for (String passive : passiveSet) {
				if (passive.equals(passiveID)) break;
				scrollOffsetPassive++;
			}
			// false keeps the selected part place if it is still offered.
			validate(false);
			// The unlock sync packet is sent only when the player is a ServerPlayer.
			if (player instanceof ServerPlayer) {
				ServerPlayer serverPlayer = (ServerPlayer) player;
				ModMessages.sendToPlayer(new SyncPlayerUnlocksPacket(serverPlayer), serverPlayer);
			}
		}
		super.m_6199_(changed);
    }
	
	@Override
	public ItemStack m_7648_(Player player, int slotNum) {
		// Menu slots run 0 (editing), 1 to 27 (main) and 28 to 36 (hotbar). The copy is returned
		// only if the stack's count changed.
		ItemStack copy = ItemStack.f_41583_;
		Slot slot = this.f_38839_.get(slotNum);
		if (slot != null && slot.m_6657_()) {
			ItemStack stack = slot.m_7993_();
			copy = stack.m_41777_();
			// From the editing slot into slots 1 to 36, searched from the end because of the true
			// flag.
			if (slotNum == 0) {
				// from assembly box to inventory
				if (!this.m_38903_(stack, 1, 37, true))
					return ItemStack.f_41583_;
		        slot.m_40234_(stack, copy);
			} else {
				if (this.m_38903_(stack, 0, 1, false)) return ItemStack.f_41583_;
				// from main inventory to hotbar
				if (slotNum >= 1 && slotNum < 28) {
					if (!this.m_38903_(stack, 28, 37, false))
						return ItemStack.f_41583_;
				} else 
				// from hotbar to main inventory
				if (slotNum >= 28 && slotNum < 37) {
					if (!this.m_38903_(stack, 1, 28, false))
						return ItemStack.f_41583_;
				} else 
				// all others
				if (!this.m_38903_(stack, 1, 37, false)) return ItemStack.f_41583_;
			}
			// An emptied source slot is set to f_41583_; otherwise m_6654_ is called on it.
			if (stack.m_41619_())
				slot.m_5852_(ItemStack.f_41583_);
			else
				slot.m_6654_();
			// An unchanged count means nothing moved, so f_41583_ is returned.
			if (stack.m_41613_() == copy.m_41613_())
				return ItemStack.f_41583_;
			slot.m_142406_(player, stack);
		}
		return copy;
	}
	
	@Override
	public void m_6877_(Player player) {
		// Hands back the slot's item before the base close runs.
		this.m_150411_(player, this.container);
		super.m_6877_(player);
	}
	@Override
	protected void m_150411_(Player player, Container container) {
	    // For a living player that, if a ServerPlayer, fails m_9232_: m_8016_ sits inside the
	    // m_150079_ call, so a slot is emptied and handed back only when the inventory's owner is
	    // a ServerPlayer. Otherwise each slot is emptied and passed to m_36176_.
	    if (player.m_6084_() && (!(player instanceof ServerPlayer) || !((ServerPlayer)player).m_9232_())) {
	        for(int i = 0; i < container.m_6643_(); ++i) {
	        	Inventory inventory = player.m_150109_();
	        	if (inventory.f_35978_ instanceof ServerPlayer) inventory.m_150079_(container.m_8016_(i));
	        }
	     } else {
	        for(int j = 0; j < container.m_6643_(); ++j)
	           player.m_36176_(container.m_8016_(j), false);
	     }
	     super.m_150411_(player, container);
	}
	
	public void validateToNextPart() { validate(true); }
	/**
	 * A place that is still offered is kept, or advanced by one with wrap-around when nextPart is
	 * set. For example, with places [p0, p1, p2] and p2 selected, the index becomes 3 and wraps to
	 * 0. A place that is not offered is replaced by places[0].
	 */
	public void validate(boolean nextPart) {
		ItemStack item = this.container.m_8020_(0);
		if (!item.m_41619_()) {
			SweeperWeapon sweepWep= (SweeperWeapon) item.m_41720_();
			String[] places = PieceReg.getWeaponPartSelectionData(sweepWep.getWeaponID(), sweepWep, item);
			List<String> placesArray = new ArrayList<>();
			for (String place : places) placesArray.add(place);
			if (placesArray.contains(selectedPartPlace)) {
				if (nextPart) {
					int index = placesArray.indexOf(selectedPartPlace) + 1;
					if (index >= placesArray.size()) index = 0;
					selectedPartPlace = placesArray.get(index);
				}
			} else {
				selectedPartPlace = places[0];
			}
			CompoundTag tagParts = uncommitedChanges.m_128469_("PartList");
			String partID = tagParts.m_128461_(selectedPartPlace);
			// Parts are counted four to a row. Only unlocked parts before the current one are
			// counted, and the row number is bumped at every fourth. With 5 unlocked parts before
			// the current one, the row reaches 1 after four parts, and the method returns at row
			// 1. If the part is not in the set, the row stays 0.
			scrollOffsetParts = 0;
			int scrollOffsetPartsX = 0;
			Set<String> partSet = PieceReg.getParts(sweepWep.getWeaponID(), selectedPartPlace);
			if (partSet.contains(partID)) {
				for (String part : partSet) {
					PieceAsset partDat = PieceReg.getPiece(sweepWep.getWeaponID(), selectedPartPlace, part);
					if (!partDat.isUnlocked(player, item)) continue;
					if (part.equals(partID)) return;
					if (++scrollOffsetPartsX == 4) {
						scrollOffsetParts++;
						scrollOffsetPartsX = 0;
					}
				}
			}
		} else {
			// An empty slot clears the selected place.
			selectedPartPlace = "";
		}
    }
	
}
