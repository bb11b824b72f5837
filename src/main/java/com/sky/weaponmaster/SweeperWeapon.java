/*
 * Implements a leveling melee weapon item whose stats, durability, name, ability and passive are
 * read from the stack's NBT tag and the global config. A client swing sends SwingSweeperPacket,
 * and performAttack runs on the server (it casts the level to ServerLevel). It fans ray casts from
 * the eye into two hit sets, the centre grid from doCenterHitscans and the arc from
 * doSweepHitscan, and processHits then damages them, applying passive effects, experience and
 * durability wear. Experience is kept per player UUID and in a playerless compound, and expToLevel
 * turns it into levels that blend attack damage, attack speed and durability between configured
 * minimum and maximum values. Static helpers build weapons from part maps, seeds or sacrificed
 * items, and the client draws a custom first-person swing coordinated with the inventory tick
 * through the static animationStyle and twitchFix fields.
 */
package com.sky.weaponmaster;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Vector3f;
import com.sky.weaponmaster.abilities.AbilityAsset;
import com.sky.weaponmaster.capabilities.PlayerLevelCapability;
import com.sky.weaponmaster.capabilities.PlayerLevelCapabilityProvider;
import com.sky.weaponmaster.entity.AhviProj;
import com.sky.weaponmaster.entity.CounterslashProj;
import com.sky.weaponmaster.entity.FriendlySkeletonEntity;
import com.sky.weaponmaster.entity.ThrownSweeperWeaponProj;
import com.sky.weaponmaster.packets.ModMessages;
import com.sky.weaponmaster.packets.PushPlayerPacket;
import com.sky.weaponmaster.packets.SwingSweeperPacket;
import com.sky.weaponmaster.packets.SyncAicDataPacket;
import com.sky.weaponmaster.packets.UpdatePlayerLevelPacket;
import com.sky.weaponmaster.packets.UseAbilityPacket;
import com.sky.weaponmaster.packets.VeloEntPacket;
import com.sky.weaponmaster.reg.AbilityReg;
import com.sky.weaponmaster.reg.PassiveReg;
import com.sky.weaponmaster.reg.PieceReg;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.entity.vehicle.MinecartTNT;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class SweeperWeapon extends Item implements ICustomFPAnimation {
    /**
     * Selects the swing pose in CustomFPAnim and the swing sound in processHits. BROAD and
     * SH_BROAD share one animation and PRECISE and SH_PRECISE the other, while the sounds pair
     * PRECISE and BROAD (light) against the two SH_ values (heavy). PRECISE and SH_PRECISE also
     * rotate the sweep fan about the camera's right axis in performSlashWithDamage.
     */
    public enum ARCHETYPE{
        BROAD,
        PRECISE,
        SH_BROAD,
        SH_PRECISE
    }

 
    public String getWeaponID() { return weaponID; }

    /**
     * Returned by m_7167_ for the main hand; it is built empty in the constructor, so the
     * per-stack values come from getAttributeModifiers instead.
     */
    private final Multimap<Attribute, AttributeModifier> defaultModifiers;
    /**
     * Half-width of the sweep fan in degrees; performAttack passes it as degreeHalfArc, so
     * doSweepHitscan casts about twice this many rays per layer.
     */
    private float sweepArc;
    /**
     * Base reach of the sweep rays in blocks, before performAttack adds the attack-range bonus and
     * applies passive multipliers.
     */
    private double sweepSize;
    private String weaponID;
    /**
     * Passed to the static doSweepHitscan and read by doCenterHitscans; when true, entities
     * already in a hit set are excluded so later rays can reach targets behind them.
     */
    private boolean isPiercing = false;
    private ARCHETYPE archetype;
    LazyOptional<AicMoodCapability> aicHandlerLazyOptional;
  
    public ARCHETYPE getArchetype() { return archetype; }
  
    /**
     * weaponID keys every config lookup (damage, speed, durability) and every part lookup in
     * PieceReg, so it has to match the identifiers used there.
     */
    public SweeperWeapon(float sweepArc, double sweepSize, boolean isPiercing, String weaponID, ARCHETYPE archetype, Properties properties) {
        super(properties);
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        defaultModifiers = builder.build();

        this.sweepArc = sweepArc;
        this.sweepSize = sweepSize;
        this.weaponID = weaponID;
        this.archetype = archetype;
        this.isPiercing = isPiercing;
    }

    /**
     * Once the stack sits at its last point of durability (damage value at least max minus one),
     * incoming wear is zeroed, so the weapon stops one point short of breaking; the use, swing and
     * mining checks elsewhere in this class treat that point as broken.
     */
    @Override
    public <T extends LivingEntity> int damageItem(ItemStack stack, int amount, T entity, Consumer<T> onBroken) {
        if(stack.m_41773_()>=stack.m_41776_()-1){
            amount = 0;
        }
        return super.damageItem(stack, amount, entity, onBroken);
    }


    @Override
    public boolean m_8120_(ItemStack stack) {
        return false;
    }

   
    public boolean m_41386_(DamageSource damageSource) {
        if (damageSource.m_19372_() || damageSource.m_19384_()||damageSource.equals(DamageSource.f_19314_)) {
            return false;
        }
        return super.m_41386_(damageSource);
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
        return ToolActions.DEFAULT_FISHING_ROD_ACTIONS.contains(toolAction);
    }

    /**
     * Builds main-hand modifiers per stack. Levels come from the OFFENSIVE and REACTIVE experience
     * of the holder recorded in PREV_UUID, raised to the playerless value if that is higher, and
     * become a 0..1 fraction of the configured max level that blends the configured min and max
     * stats. Other slots, and stacks whose PHANTOOL_TOGGLE is set, get no modifiers.
     */
    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        ImmutableMultimap.Builder<Attribute, AttributeModifier> mods = ImmutableMultimap.builder();
        if (slot == EquipmentSlot.MAINHAND) {
            CompoundTag tag = stack.m_41784_();
            // A missing toggle key reads as off, so only an explicit true suppresses the weapon
            // stats.
            if(!tag.m_128441_(PHANTOOL_TOGGLE)||!tag.m_128471_(PHANTOOL_TOGGLE)){
                String prevUUID = tag.m_128461_(PREV_UUID);
                CompoundTag levelsTag = tag.m_128469_(LEVELS_ID);
                // Creates and attaches the playerless compound on first read, so later reads and
                // writes share one stored compound.
                if(!tag.m_128441_(LEVELS_ID_PLAYERLESS)){
                    tag.m_128365_(LEVELS_ID_PLAYERLESS,new CompoundTag());
                }
                CompoundTag levelsTagPlayerless = tag.m_128469_(LEVELS_ID_PLAYERLESS);
    
                int valuAttack = 0;
                int valuSpeed  = 0;
                
                // A holder without an entry in the levels compound starts from zero and relies on
                // the playerless maximum below.
                if(levelsTag.m_128441_(prevUUID)){
                    CompoundTag playerLevelTag = levelsTag.m_128469_(prevUUID);
                    valuAttack = playerLevelTag.m_128451_(AbilityAsset.LevelPath.OFFENSIVE.id);
                    valuSpeed  = playerLevelTag.m_128451_(AbilityAsset.LevelPath.REACTIVE.id);
                }
                valuAttack = Math.max(valuAttack,levelsTagPlayerless.m_128451_(AbilityAsset.LevelPath.OFFENSIVE.id));
                valuSpeed  = Math.max(valuSpeed,levelsTagPlayerless.m_128451_(AbilityAsset.LevelPath.REACTIVE.id));
                // The fraction is level divided by the configured max level, clamped at 1. For
                // example, with maxLevel 50, 1000 experience gives level about 1.68 and a fraction
                // of about 0.034, while level 50 or more gives 1.0.
                double attackModValue = Math.min(expToLevel(valuAttack)*(1.0/(int)RuniaConf.globalConfig.maxLevel.get()),1.0);
                double speedModValue = Math.min(expToLevel(valuSpeed)*(1.0/(int)RuniaConf.globalConfig.maxLevel.get()),1.0);
                
                // Per-weapon stat bounds read from the config by weaponID.
                Integer defAttackDamage = RuniaConf.globalConfig.damageMin.get(this.weaponID).get();
                Integer     maxAttackDamage   = RuniaConf.globalConfig.damageMax.get(this.weaponID).get();
                Double defAttackSpeed = RuniaConf.globalConfig.speedMin.get(this.weaponID).get();
                Double maxAttackSpeed = RuniaConf.globalConfig.speedMax.get(this.weaponID).get();
    
                // The reverberation passive doubles both damage bounds and, below, multiplies both
                // speed bounds by 1.25; utala_moli multiplies the speed bounds by 0.7.
                if(this.getPassive(stack).equals("reverberation")){
                    defAttackDamage=defAttackDamage*2;
                    maxAttackDamage=maxAttackDamage*2;
                }
    
                // The modifier adds to the player's base attack damage of 1, hence the minus one.
                // With bounds 7 and 12 at fraction 0.5 the addition is 6*0.5 + 11*0.5 = 8.5, for
                // 9.5 in total.
                mods.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", (defAttackDamage-1)*(1.0-attackModValue)+(maxAttackDamage-1)*attackModValue, AttributeModifier.Operation.ADDITION));
                
                if(this.getPassive(stack).equals("utala_moli")){
                    defAttackSpeed = defAttackSpeed*0.7;
                    maxAttackSpeed = maxAttackSpeed*0.7;
                }
                if(this.getPassive(stack).equals("reverberation")){
                    defAttackSpeed = defAttackSpeed*1.25;
                    maxAttackSpeed = maxAttackSpeed*1.25;
                }
                // Same blend for speed, offset by 4 to cancel the player's base attack speed.
                // Bounds 1.6 and 2.0 at fraction 0.25 give -2.4*0.75 + -2.0*0.25 = -2.3, so the
                // total speed is 1.7.
                double attackSpeed = (defAttackSpeed-4)*(1.0-speedModValue)+(maxAttackSpeed-4)*speedModValue;
                mods.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", attackSpeed, AttributeModifier.Operation.ADDITION));
            }
        }
 
        return mods.build();
    }

    /**
     * Runs for the stack while it sits in an entity's inventory, with branches by side. It
     * forwards to the passive's handTick and records the current holder in PREV_UUID when a player
     * has it selected. It also backfills AIC keys on older tags, performs a pending random
     * replacement on the server, strips enchantments, and drives the AIC mood clock for stacks
     * with a personality.
     */
    @Override
    public void m_6883_(ItemStack stack, Level worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
        super.m_6883_(stack, worldIn, entityIn, itemSlot, isSelected);
        CompoundTag tag = stack.m_41784_();

        // getPassive falls back to "nonep", so a stack without a passive asks PassiveReg for that
        // name.
        PassiveReg.getPassive(this.getPassive(stack)).handTick(stack,worldIn,entityIn,itemSlot,isSelected);
        if(isSelected && entityIn instanceof Player){
            String prevUUID = tag.m_128461_(PREV_UUID);
            String currentUUID = ((Player) entityIn).m_20148_().toString();
            // PREV_UUID tracks the last player to hold the weapon selected; getAttributeModifiers,
            // getMaxDamage and the tooltip read levels for that UUID.
            if(!prevUUID.equals(currentUUID)){  
                tag.m_128359_(PREV_UUID,currentUUID); 
            }
            // Stacks lacking UNLOCKED_AICS get the same empty AIC defaults that createWeapon
            // writes, so older tags gain the keys the mood code reads.
            if(!tag.m_128441_(UNLOCKED_AICS)){
                tag.m_128356_(LAST_AIC_MESSAGE_TIME,0);
                tag.m_128359_(AIC_PERSONALITY,"");
                tag.m_128359_(AIC_MOOD,"");
                tag.m_128365_(UNLOCKED_AICS,new CompoundTag());
            }
            // Reverberation keeps MobEffects.f_19619_ on the holder as an ambient effect without
            // particles, using a 10-tick duration that is renewed each tick while the weapon is
            // selected.
            if(this.getPassive(stack).equals("reverberation")){
                ((Player) entityIn).m_7292_(new MobEffectInstance(MobEffects.f_19619_,10,0,true,false));
            }
        }
        // Server-only. A stack flagged WILL_REPLACE_RANDOM takes the tag of a freshly rolled
        // weapon seeded from the level random. The replacement tag carries no WILL_REPLACE_RANDOM
        // key, so the roll happens once, and if createRandomWeapon returns null the stack keeps
        // its tag and the flag is cleared.
        if(!worldIn.f_46443_ && tag.m_128471_(WILL_REPLACE_RANDOM)){
            ItemStack newRand = createRandomWeapon(this,worldIn.f_46441_.m_188502_());
            if (newRand != null) { stack.m_41751_(newRand.m_41783_()); }
            tag.m_128379_(WILL_REPLACE_RANDOM,false);
        }
        // Any enchantment present triggers removeNonCurses. Because that keeps the m_6589_
        // entries, a stack carrying only those is rewritten again on each later tick.
        if(!EnchantmentHelper.m_44831_(stack).isEmpty()){
            removeNonCurses(stack);
        }
        
        // AIC clock: for a stack with a personality held by a player, passTime runs every 20 game
        // ticks and a sync with the false flag is sent to a server player; the message timer is
        // checked every 59 ticks.
        if(!tag.m_128461_(AIC_PERSONALITY).isEmpty()  && entityIn instanceof Player){
            if(worldIn.m_46467_()%20==0){
                AicMoodManager.passTime(stack,(Player) entityIn,worldIn);
                // Arms the first-person height suppression in CustomFPAnim; it is set only from 0,
                // so a state already in progress is not restarted.
                if(isSelected&&twitchFix==0){
                    twitchFix = 2;
                }
                if(entityIn instanceof ServerPlayer sp){
                    ModMessages.sendToPlayer(new SyncAicDataPacket(stack,itemSlot,false), sp);
                }
               
            }
            // When game time has passed LAST_AIC_MESSAGE_TIME, the next slot is scheduled 5600 to
            // 9600 ticks ahead and a sync is sent with the true flag. With a stored time of 0, the
            // check at tick 59 schedules a time between 5659 and 9659.
            if(worldIn.m_46467_()%59==0){
                long msgTime = tag.m_128454_(LAST_AIC_MESSAGE_TIME);
                if(worldIn.m_46467_()>msgTime){
                    tag.m_128356_(LAST_AIC_MESSAGE_TIME,worldIn.m_46467_()+worldIn.m_213780_().m_216332_(5600, 9600));

                    if(entityIn instanceof ServerPlayer sp){
                        ModMessages.sendToPlayer(new SyncAicDataPacket(stack,itemSlot,true), sp);
                    }
                }
            }
        }
    }

    /**
     * Keeps the entries whose enchantment reports m_6589_, clears both the Enchantments and
     * StoredEnchantments lists, and writes the kept map back; an empty kept map leaves the stack
     * with no enchantments.
     */
    public static void removeNonCurses(ItemStack itemstack) {
        Map<Enchantment, Integer> map = EnchantmentHelper.m_44831_(itemstack)
            .entrySet().stream().filter(entry -> entry.getKey().m_6589_())
            .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
        itemstack.m_41749_("Enchantments");
        itemstack.m_41749_("StoredEnchantments");
        EnchantmentHelper.m_44865_(map, itemstack); 
    }

    /**
     * Asks AicMoodManager for the holder's current mood and sends a line for it; entityIn is cast
     * to Player, so it has to be one.
     */
    public static void sendAicMessage(ItemStack stack, Level worldIn, Entity entityIn, CompoundTag tag) {
        String mood = AicMoodManager.getMood(stack,(Player) entityIn,worldIn); 
        sendAICMessageOfMood(stack,worldIn,entityIn,tag,mood); 
    }

    /**
     * Counts how many consecutive translation keys exist for this personality and mood starting at
     * _0, picks one at random and shows it to the player as a whisper that includes the stack's
     * name. If no key exists, it retries with AicMoodManager's fallback mood and stops when that
     * is null. entityIn is cast to AbstractClientPlayer, so this is a client-side call.
     */
    public static void sendAICMessageOfMood(ItemStack stack, Level worldIn, Entity entityIn,  CompoundTag tag, String mood) { 
        String personality = tag.m_128461_(AIC_PERSONALITY); 
        Language language = Language.m_128107_();
        int biggestVol = 0; 
        String messageId = "aic.weaponmaster."+personality+"_"+mood+"_"+biggestVol;
        // Counting stops at the first missing index: keys _0, _1 and _2 give biggestVol 3, while a
        // gap at _1 hides _2 and any later keys.
        while(language.m_6722_(messageId)){
            biggestVol++;
            messageId = "aic.weaponmaster."+personality+"_"+mood+"_"+biggestVol;
        } 
        if(biggestVol>0 ){
            // The bounds are inclusive, so with biggestVol 3 the chosen suffix is 0, 1 or 2.
            messageId = "aic.weaponmaster."+personality+"_"+mood+"_"+worldIn.m_213780_().m_216332_(0, biggestVol-1); 
            MutableComponent message = Component.m_237110_("aic.weaponmaster.whisper_start",new Object[]{stack.m_41786_(),  Component.m_237115_(messageId)});
            ((AbstractClientPlayer) entityIn).m_5661_(message, false);
           
        }else{
            String fallbackmood = AicMoodManager.getFallbackMood(mood);
            if(fallbackmood!=null){
                sendAICMessageOfMood(stack,worldIn,entityIn,tag,fallbackmood); 
            }
        }
    }

    /**
     * Joins the arguments with single spaces and logs the stripped line at warn level.
     */
    private static void print(Object... objects){
        String line = "";
        for (Object object : objects) {
            line = line + " "+object;
        }
        WeaponMaster.LOGGER.warn(line.strip());
    }
   
    /**
     * Global first-person swing style read by CustomFPAnim; VANILLA makes doesCustomAnim return
     * false, so the default transform is used.
     */
    public enum SweepStyle{
        DEFAULT,
        DOUBLESLASH,
        PARRY,
        VANILLA
    }
    public static SweepStyle animationStyle = SweepStyle.DEFAULT;    
    /**
     * Static and shared by every weapon. The inventory tick arms it to 2, 1 means the current
     * raise of the hand has its height offset suppressed, -1 means a swing cancelled the
     * suppression, and 0 is idle; CustomFPAnim returns it to 0 when the hand height reaches zero.
     */
    public static int twitchFix = 0;
    protected static float extraSweeperHackTest = 0;

    /**
     * The custom animation applies unless PHANTOOL_TOGGLE is explicitly true or the style is
     * VANILLA; the player, hand and attackAnim arguments are not consulted.
     */
    @Override
    public boolean doesCustomAnim(AbstractClientPlayer player, InteractionHand hand, float attackAnim,ItemStack stack) {
        CompoundTag tagMain = stack.m_41784_();
        return (!tagMain.m_128441_(PHANTOOL_TOGGLE)||!tagMain.m_128471_(PHANTOOL_TOGGLE)) && animationStyle!=SweepStyle.VANILLA;
    }
    
    /**
     * Applies swing transforms to the pose stack after applyForgeHandTransform has placed the
     * item. attackAnim is the swing progress and handHeight the equip progress, the archetype and
     * animationStyle choose the keyframes, and an optional windup offset is added last.
     */
    @Override
    public void CustomFPAnim(AbstractClientPlayer player, InteractionHand hand, float attackAnim,ItemStack stack, float handHeight, PoseStack matrixStack) {
        HumanoidArm humanoidarm = player.m_5737_();
        boolean isRightArm = (humanoidarm == HumanoidArm.RIGHT);
        // Height suppression applies only to stacks with an AIC personality, and only while the
        // hand is off its rest position.
        if(handHeight!=0){
            if(!stack.m_41784_().m_128461_(AIC_PERSONALITY).isEmpty()){
                if(twitchFix==2){
                    twitchFix = 1;
                }
                // A swing in progress sets -1, which lets the real height through for the rest of
                // this raise.
                if(attackAnim!=0){
                    twitchFix=-1;
                }
                // Forcing handHeight to 0 cancels only the windup offset at the end; the caller
                // has already applied the base equip translation.
                if(twitchFix>0){
                    handHeight = 0.0F;
                }
            }
        }else{
            // Once the hand is back at rest, a finished or cancelled suppression returns to idle,
            // while a pending 2 is kept for the next raise.
            if(twitchFix==1 || twitchFix==-1){
                twitchFix=0;
            }
        }
        switch(animationStyle){
            case DEFAULT:
                switch(this.archetype) {
                    case BROAD:
                    case SH_BROAD:
                        if (attackAnim > 0) {
                            // attackAnim2 eases the slash: at attackAnim 0.5 it is sin(1.05)*1.04,
                            // about 0.90, it holds at 1 for attackAnim between about 0.12 and
                            // 0.38, and it is 0 at attackAnim 1.
                            float attackAnim2 = (float)Math.min(1.0,Math.sin((1.0f-attackAnim) * 2.1f)*1.04f);
                            matrixStack.m_85837_(0.0, 0.0, -0.25f*attackAnim2);
                            matrixStack.m_85845_(Vector3f.f_122225_.m_122240_(88.0f * attackAnim2));
                            matrixStack.m_85845_(Vector3f.f_122227_.m_122240_(-86.0f * attackAnim2));
                            matrixStack.m_85845_(Vector3f.f_122223_.m_122240_(-58.0f * attackAnim2));
                            matrixStack.m_85837_(-0.37f*attackAnim2,0.28f*attackAnim2,-0.7f*attackAnim2);
                            // attackAnim3 adds a downward dip while (1-attackAnim)*4.8 is below
                            // pi, that is for attackAnim above about 0.35. At 0.5 it is sin(2.4),
                            // about 0.68, so the item drops about 0.57.
                            float attackAnim3 = (float)Math.max(0.0,Math.min(1.0,Math.sin((1.0f-attackAnim) * 4.8f)));
                            matrixStack.m_85837_(0.0, -0.85f*attackAnim3, 0.0);
                            
                        }
                        
                        break;
                    case PRECISE:
                    case SH_PRECISE:
                        if (attackAnim > 0) {
                            // Same easing as the broad swing, but with smaller yaw and roll and a
                            // shallower forward push, followed by a counter-rotation scaled by the
                            // same factor.
                            float attackAnim2 = (float)Math.min(1.0,Math.sin((1.0f-attackAnim) * 2.1f)*1.04f);
                            matrixStack.m_85837_(0.0, 0.0, -0.25f*attackAnim2);
                            matrixStack.m_85845_(Vector3f.f_122225_.m_122240_(20.0f * attackAnim2));
                            matrixStack.m_85845_(Vector3f.f_122227_.m_122240_(-45.0f * attackAnim2));
                            matrixStack.m_85845_(Vector3f.f_122223_.m_122240_(-58.0f * attackAnim2));
                            matrixStack.m_85837_(-0.37f*attackAnim2,0.28f*attackAnim2,-0.4f*attackAnim2);
                            float attackAnim3 = (float)Math.max(0.0,Math.min(1.0,Math.sin((1.0f-attackAnim) * 4.8f)));
                            matrixStack.m_85837_(0.0, -0.85f*attackAnim3, 0.0);
                            matrixStack.m_85845_(Vector3f.f_122225_.m_122240_(-50.0f * attackAnim2));
                            matrixStack.m_85845_(Vector3f.f_122223_.m_122240_(-30.0f * attackAnim2));
                            matrixStack.m_85845_(Vector3f.f_122227_.m_122240_(10.0f * attackAnim2));
                        }
                        break;
                    default:
                        throw new IllegalArgumentException("Unexpected value: " + this.archetype);
                }
            break;
            case DOUBLESLASH:
                if (attackAnim > 0) {
                    // Three phases of swing progress. Up to 0.4 the item flips about X toward a
                    // raised pose, from 0.4 to 0.9 it holds that pose, and after 0.9 it unwinds
                    // its Y rotation and height while tilting on X by a sine bump.
                    float targetFrame = attackAnim;                 
                    float attackAnimAdjust = targetFrame/0.4f;
                    // attackAnimAdjust maps 0..0.4 to 0..1 and attackAnimAdjust2 maps 0.9..1 to
                    // 0..1. At attackAnim 0.2 the first is 0.5, giving a -90 degree X rotation; at
                    // 0.95 the second is 0.5, giving a -90 degree Y rotation and a 20 degree X
                    // tilt.
                    float attackAnimAdjust2 = (targetFrame-0.9f)/0.1f;                    

                    if(targetFrame>0.9f){
                        matrixStack.m_85845_(Vector3f.f_122223_.m_122240_((float)( 20.0f * Math.sin(attackAnimAdjust2 *  Math.PI))));
                        matrixStack.m_85845_(Vector3f.f_122225_.m_122240_(-180f*(1-attackAnimAdjust2))); 
                        matrixStack.m_85837_(0.0, 0.5f*(1-attackAnimAdjust2),0);
                        
                    }else if(targetFrame>0.4f){
                        matrixStack.m_85845_(Vector3f.f_122225_.m_122240_(-180f)); 
                        matrixStack.m_85837_(0.0, 0.5,0);
                    }else{ 
                        matrixStack.m_85845_(Vector3f.f_122223_.m_122240_(-180f*(1-attackAnimAdjust))); 
                        matrixStack.m_85845_(Vector3f.f_122225_.m_122240_(-180));                  
                        matrixStack.m_85837_(0.3f*(1-attackAnimAdjust), 0.05f*(1-attackAnimAdjust)+0.5f*attackAnimAdjust, 0);
                    }
                
                }
            
            break;
            case PARRY:
            if (attackAnim > 0) {
                // Parry keyframes: attackAnim3 saturates earlier than attackAnim2 because of the
                // 1.3 factor, so 0.9 becomes 1.
                float attackAnim2 = (float)Math.min(1.0,Math.sin((1.0f-attackAnim) * 2.1f)*1.04f);
                float attackAnim3 = Math.min(1.0f,attackAnim2*1.3f);

                // attackAnim4 is positive while 1-1.5*attackAnim lies between 0 and pi/2.1, so the
                // yaw turn fades out as attackAnim approaches about 0.67 and is clamped to 0
                // beyond it.
                float attackAnim4 = (float)Math.max(0.0,Math.min(1.0,Math.sin((1.0-attackAnim*1.5) * 2.1f)*1.04f));
                // attackAnim5 pulls the item back while 2.4-2.5*attackAnim lies between 0 and
                // pi/2.1, which is attackAnim between about 0.36 and 0.96.
                float attackAnim5 = (float)Math.max(0.0,Math.min(1.0,Math.sin((1.0-attackAnim*2.5+1.4) * 2.1f)*1.04f));

                matrixStack.m_85845_(Vector3f.f_122227_.m_122240_(110.0f * attackAnim2));
                matrixStack.m_85845_(Vector3f.f_122225_.m_122240_(90.0f * attackAnim4));
                matrixStack.m_85837_(0.0, 0.38f*attackAnim3-0.4f*attackAnim5,0.25f*attackAnim3-0.33f*attackAnim5);
                
            }
            break;
        }
        // Windup: the item sinks by 0.175 times the equip height, further scaled by swing progress
        // during a swing; at handHeight 0.5 with no swing the offset is -0.0875.
        if(RuniaConf.clientConfig.useWeaponWindupAnimation.get()){
            float multiP = -0.175f;
            if(attackAnim>0){multiP = multiP*attackAnim;};
            matrixStack.m_85837_(0.0, handHeight*multiP,0);
        }
    }

    /**
     * Registers a hand transform that replaces Forge's default whenever doesCustomAnim agrees;
     * returning false leaves the standard transform in place.
     */
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public boolean applyForgeHandTransform(PoseStack poseStack, LocalPlayer player, HumanoidArm arm, ItemStack itemInHand, float partialTick, float equipProcess, float swingProcess) {
                // The hand is inferred from whether the rendered arm is the player's main arm.
                InteractionHand hand = arm == player.m_5737_() ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
                if (!doesCustomAnim(player, hand, partialTick, itemInHand)) return false;
                // Base placement mirrors the x offset for the left arm and lowers the item by 0.6
                // times equip progress, before the swing keyframes are applied.
                poseStack.m_85837_(arm == HumanoidArm.RIGHT ? 0.56F : -0.56F, -0.52F + equipProcess * -0.6F, -0.72F);
                CustomFPAnim(player, hand, swingProcess, itemInHand, equipProcess, poseStack);
                return true;
            }
        });
    }

    /**
     * Kept damageable so the level-dependent getMaxDamage and the durability checks in this class
     * apply.
     */
    @Override
    public boolean isDamageable(ItemStack stack) {return true;}
 
    /**
     * Max durability blends the configured min and max by the ACCELLERATIVE level of the holder in
     * PREV_UUID, raised to the playerless value. For bounds 500 and 1500 at fraction 0.4 it
     * returns 500*0.6 + 1500*0.4 = 900, so the remaining durability grows as the weapon levels.
     */
    @Override
    public int getMaxDamage(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        String prevUUID = tag.m_128461_(PREV_UUID);
        CompoundTag levelsTag = tag.m_128469_(LEVELS_ID);
        if(!tag.m_128441_(LEVELS_ID_PLAYERLESS)){
            tag.m_128365_(LEVELS_ID_PLAYERLESS,new CompoundTag());
        }
        CompoundTag levelsTagPlayerless = tag.m_128469_(LEVELS_ID_PLAYERLESS);
        int valu = 0;
        if(levelsTag.m_128441_(prevUUID)){
            CompoundTag playerLevelTag = levelsTag.m_128469_(prevUUID);
            valu = playerLevelTag.m_128451_(AbilityAsset.LevelPath.ACCELLERATIVE.id);
        }
        valu = Math.max(valu,levelsTagPlayerless.m_128451_(AbilityAsset.LevelPath.ACCELLERATIVE.id));
        double duraModValue = Math.min(expToLevel(valu)*(1.0/(int)RuniaConf.globalConfig.maxLevel.get()),1.0);
        
        Integer maxDurability    = RuniaConf.globalConfig.durabilityMin.get(this.weaponID).get();
        Integer maxMaxDurability = RuniaConf.globalConfig.durabilityMax.get(this.weaponID).get();
        // The cast truncates toward zero, so 900.9 becomes 900.
        return (int) (maxDurability*(1.0-duraModValue)+maxMaxDurability*duraModValue); 
    }
      
    /**
     * Uses the stack's equipped ability. On the client, charges and the global cooldown are
     * checked against the player's level capability, the ability runs locally, AicMoodManager is
     * told, and UseAbilityPacket asks the server to follow. A stack at its last durability point
     * does nothing.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // At the last durability point the use ends here, before any charge or cooldown is spent.
        if(stack.m_41773_()>=stack.m_41776_()-1){
            return InteractionResultHolder.m_19100_(stack);
        }
        CompoundTag tag = stack.m_41784_();
        String abilityID =  tag.m_128461_(ABILITY_ID);
        AbilityAsset ability = AbilityReg.getAbility(abilityID);
        boolean doDuraDamage = false;
        // Charge bookkeeping happens on the client and needs the capability; doDuraDamage is set
        // only here, so the wear below happens on the client too.
        if(level.f_46443_ && player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).isPresent()){
            PlayerLevelCapability cap = player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
            // An ability missing from abilityCharges counts as having zero charges, so it cannot
            // be used until the map holds a count for it.
            boolean outOfCharges = (cap.abilityCharges.getOrDefault(abilityID,0)==0);
            if(outOfCharges||cap.abilityGlobalCooldown>0){ 
                return InteractionResultHolder.m_19100_(stack);
            }
            doDuraDamage = true;
            cap.addCooldown(abilityID,ability.cooldown);
            // A non-zero global cooldown makes the check above refuse the next use of any ability,
            // independent of per-ability cooldowns.
            cap.abilityGlobalCooldown = 4;
            // Abilities with a cooldown of 0 do not consume a charge.
            if(ability.cooldown>0){
                cap.dropCharge(abilityID);
            }
        }
        
        // On the server the result stays a pass holding the stack.
        AbilityAsset.AbilityReturnData retval = AbilityAsset.AbilityReturnData.pass(stack); 
        if(level.f_46443_){
            retval = ability.use(level, player, hand);
            AicMoodManager.useAbility(stack, ability.isPassive());
            ModMessages.sendToServer(new UseAbilityPacket(hand));
        }
            
        if( doDuraDamage ){
            // The "none" and "phantool" abilities cost no durability, and the bound check keeps a
            // use from wearing the stack past the last point.
            if(stack.m_41773_()<stack.m_41776_()-1 && !abilityID.equals("none") && !abilityID.equals("phantool")){
                stack.m_41622_(1, player, user -> user.m_21166_(EquipmentSlot.MAINHAND));
                
            }
            // Reaching the last point turns PHANTOOL_TOGGLE off and plays the break sound.
            if(stack.m_41773_()>=stack.m_41776_()-1){
                stack.m_41784_().m_128379_(PHANTOOL_TOGGLE, false);
                level.m_6263_(player, player.m_20185_(), player.m_20186_(), player.m_20189_(), WeaponMaster.WEAPON_BREAK.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
            }
        }
        return retval.intResult(); 
        
    }

    /**
     * A weapon at its last durability point returns true without sending anything. Otherwise the
     * client's own player sends SwingSweeperPacket, and the superclass result is returned.
     */
    @Override
    public boolean onEntitySwing(ItemStack stack, LivingEntity entity) {
        if(stack.m_41773_()>=stack.m_41776_()-1){
            return true;
        }
        
        if(entity instanceof Player){
            Player player = (Player)entity;
            if(!player.f_19853_.f_46443_){
                
            }
            // The equality check limits the packet to the local player, so swings of other players
            // seen on this client do not send it.
            if(player.f_19853_.f_46443_ && player == WeaponMaster.minecraft.f_91074_) ModMessages.sendToServer(new SwingSweeperPacket());
        }
        return super.onEntitySwing(stack, entity);
    }
    
 
    /** Called when an attack stroke is registered */
    public void performAttack(ItemStack stack, Player player) {
        
        // Server-side body of a swing. Attack strength above 0.3 is required, and reach is the
        // sweep size plus any attack range above 3, adjusted by passives. After the slash,
        // landmines along the look ray and below the feet are detonated, and the player's thrown
        // weapons and nearest counterslash within 64 blocks are relaunched toward what the player
        // is looking at.
        float attackStrength = player.m_36403_(0.5f);
        boolean microCharge = attackStrength>0.3F;
        if(microCharge){
            // An attack range of 4.5 adds 1.5 blocks: with sweepSize 4 the reach is 5.5, which
            // becomes 3.85 with karmic or 6.6 with utala_moli.
            double bonusReach = player.m_21133_(ForgeMod.ATTACK_RANGE.get()) - 3;
            double size = getSweepSize()+bonusReach;
            if(this.getPassive(stack).equals("karmic")){
                size = size * 0.7;
            }

            if(this.getPassive(stack).equals("utala_moli")){
                size = size * 1.2;
            }

            if(this.getPassive(stack).equals("reverberation")){
                reverbPulse(stack, player);
            }
            // sweepArc is a half-angle, so the fan spans twice this many degrees.
            float degreeHalfArc = getSweepArc(); 
            Vec3 hitscanStart = player.m_146892_();
            Vec3 hitscanDir = player.m_20154_().m_82490_(size);
            // The cast requires the player to be in a server level; calling this on the client
            // throws a ClassCastException.
            ServerLevel world = (ServerLevel) player.f_19853_;
            float damage = (float)player.m_21133_(Attributes.f_22281_);
            float knockback = (float)player.m_21133_(Attributes.f_22282_);
            // A charge above 0.9 is needed for the sprint knockback bonus in
            // performSlashWithDamage.
            boolean isApproxFullChrage = attackStrength>0.9F;
            boolean isCritGlobal = isApproxFullChrage
            && player.f_19789_ > 0.0F 
            && !player.m_20096_() 
            && !player.m_6147_() 
            && !player.m_20069_() 
            && !player.m_21023_(MobEffects.f_19610_)
            && !player.m_20159_();
            isCritGlobal = false;
            
            performSlashWithDamage(stack, player, player, attackStrength, size, degreeHalfArc, hitscanStart, hitscanDir, world, damage,knockback,isApproxFullChrage,isCritGlobal);
    
            // The first scan follows the look ray; the second uses a 0.2-block downward ray from
            // the feet, with its search box inflated by the same reach.
            detonateLandmines(player,size,hitscanStart,hitscanDir,world);
            detonateLandmines(player,size,player.m_20182_(),new Vec3(0,-0.2,0),world);
            // Gathers counterslashes whose OWNER is this player and thrown weapons whose owner is
            // this player, within 64 blocks of the player's box.
            List<Entity> ownerList = world.m_6249_(player, player.m_20191_().m_82400_(64.0), new Predicate<Entity>(){
                @Override
                public boolean test(Entity t) { // Check for sworded projectiles specifically associated with the player. CounterslashProj tracks owners, ThrownSweeperWeaponProj has a helper function
                    if(t instanceof CounterslashProj){
                        return player.m_20148_().equals( ((CounterslashProj)t).m_20088_().m_135370_(CounterslashProj.OWNER).get() );
                    }
                    if(t instanceof ThrownSweeperWeaponProj){
                        return  ((ThrownSweeperWeaponProj)t).m_37282_() != null && ((ThrownSweeperWeaponProj)t).m_37282_().m_20148_().equals( player.m_20148_() );
                    }
                    return false;
                }
            });
            if(ownerList.size()>0){
                List<Entity> throwList = new ArrayList<>();
                CounterslashProj target = null;
                float dist = Float.MAX_VALUE; 
                for (Entity entity : ownerList) {  // Find the nearest CounterslashProj this player owns, also collect all thrown weapons for relaunching
                    if(entity instanceof CounterslashProj){ 
                        float thisDist = entity.m_20270_(player);
                        if(thisDist<dist){
                            dist = thisDist;
                            target = (CounterslashProj)entity;
                        }
                    }else if(entity instanceof ThrownSweeperWeaponProj){
                        throwList.add(entity);
                    }
                    
                } 

                // Thrown weapons are aimed at the first block along a 128-block look ray, or at
                // the eye of the first living entity in front of it.
                if(throwList.size()>0){
                    Vec3 fireTarget = hitscanStart.m_82549_(hitscanDir.m_82541_().m_82490_(128));
                    
                    BlockHitResult hitresult = world.m_45547_(new ClipContext(hitscanStart, fireTarget, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
                    if (hitresult.m_6662_() != HitResult.Type.MISS) {
                        fireTarget = hitresult.m_82450_();
                    }


                    // The entity search box is the player's box swept 128 blocks along the look
                    // direction and inflated by the reach.
                    AABB aabb = player.m_20191_().m_82369_(hitscanDir.m_82541_().m_82490_(128)).m_82400_(size);
                    
                    int thrownCount = 0;  
                    // fireTarget is reassigned inside the loop, so once one weapon finds an
                    // entity, later weapons search toward that entity's eye rather than toward the
                    // original block point.
                    for (Entity targetProj : throwList) {  
                        Predicate<Entity> predicate = (candidate) -> {
                            return !candidate.m_5833_() && candidate instanceof LivingEntity && !candidate.equals(targetProj);
                        };
                        EntityHitResult entityhitresult = ProjectileUtil.m_150175_(world, player,  hitscanStart, fireTarget, aabb, predicate, 1.0f);
                        
                        if(entityhitresult != null && entityhitresult.m_82443_() instanceof Entity){
                            fireTarget = entityhitresult.m_82443_().m_146892_();
                        } 

                        Vec3 knockVector = fireTarget.m_82546_( targetProj.m_20182_() ).m_82541_();  // Direct recalled projectiles to the hitscan end
                        knockVector = knockVector.m_82490_(2.5);
                        if(thrownCount>=4){  // Every weapon after the first 4 gets gravity back and is not launched
                            targetProj.m_20242_(false);
                            knockVector = Vec3.f_82478_;
                        }
                        // Velocity is set directly, so a relaunched weapon's previous motion is
                        // discarded; the packet mirrors the new velocity and gravity flag to every
                        // player in the level.
                        targetProj.m_20256_(knockVector);  

                        Vec3 knockVectorFinal = knockVector;
                        world.m_6907_().forEach(serverplayer -> 
                        ModMessages.sendToPlayer(new VeloEntPacket(targetProj,knockVectorFinal,targetProj.m_20068_()), serverplayer));
                        thrownCount++;

                        ((ThrownSweeperWeaponProj)targetProj).setStore(0); // No longer in store, remove from index count 

                    }
 
                }
 
                // The nearest counterslash's TARGET is the entity it carries; if that entity is
                // found within 32 blocks of the counterslash, the counterslash is removed and the
                // entity is thrown.
                if(target != null){
                    UUID targetUUID = target.m_20088_().m_135370_(CounterslashProj.TARGET).get();
                    

                    List<Entity> targetList = world.m_6249_(target, target.m_20191_().m_82400_(32.0), new Predicate<Entity>(){
                        @Override
                        public boolean test(Entity t) {
                            if(t.m_20148_().equals(targetUUID)) { return true; }
                            return false;
                        }
                    });
                    if(targetList.size()>0){
                        // The counterslash is removed before the throw, so each counterslash
                        // redirects its entity once.
                        target.m_6074_();
                        Entity targetProj = targetList.get(0);

                        Vec3 fireTarget = hitscanStart.m_82549_(hitscanDir.m_82541_().m_82490_(128));
                         
                        BlockHitResult hitresult = world.m_45547_(new ClipContext(hitscanStart, fireTarget, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
                        if (hitresult.m_6662_() != HitResult.Type.MISS) {
                            fireTarget = hitresult.m_82450_();
                        }
                        AABB aabb = player.m_20191_().m_82369_(hitscanDir.m_82541_().m_82490_(128)).m_82400_(size);

                        Predicate<Entity> predicate = (candidate) -> {
                            return !candidate.m_5833_() && candidate instanceof LivingEntity && !candidate.equals(targetProj);
                        };
                        EntityHitResult entityhitresult = ProjectileUtil.m_150175_(world, player,  hitscanStart, fireTarget, aabb, predicate, 1.0f);
                     
                        if(entityhitresult != null && entityhitresult.m_82443_() instanceof Entity){
                            fireTarget = entityhitresult.m_82443_().m_146892_();
                        } 

                        Vec3 knockVector = fireTarget.m_82546_( targetProj.m_20182_() ).m_82541_(); // Direct recalled projectiles to the hitscan end
                       
                        // Launch speed depends on type: 3.5 for arrows, primed TNT, living
                        // entities, thrown potions and ender pearls, 2.5 for tridents, and 1.5 for
                        // anything else.
                        if(targetProj instanceof AbstractArrow
                        || targetProj instanceof PrimedTnt 
                        || targetProj instanceof LivingEntity 
                        || targetProj instanceof ThrownPotion
                        || targetProj instanceof ThrownEnderpearl){
                            knockVector = knockVector.m_82490_(3.5);
                        }else if(targetProj instanceof ThrownTrident ){
                            knockVector = knockVector.m_82490_(2.5);
                        }else{
                            knockVector = knockVector.m_82490_(1.5);
                        }
                        targetProj.m_20256_(knockVector);  
                        Vec3 knockVectorFinal = knockVector;
                        world.m_6907_().forEach(serverplayer -> 
                        ModMessages.sendToPlayer(new VeloEntPacket(targetProj,knockVectorFinal,targetProj.m_20068_()), serverplayer));

                        // Volume and pitch each vary between 0.9 and 1.1.
                        world.m_6263_(null, targetProj.m_20185_(), targetProj.m_20186_(), targetProj.m_20189_(), WeaponMaster.GRAVWELL_EJECT.get(), SoundSource.PLAYERS, 0.9f+player.m_217043_().m_188501_() * 0.2f, 0.9f+player.m_217043_().m_188501_() * 0.2f);
                    }
                }
            }
        }
    }

    /**
     * Reverberation side effect of a swing: plays the swing sound, then randomly rearranges the
     * player's inventory in three passes. Each loop bound calls nextInt again on every check, so a
     * loop ends the first time its counter is not below a fresh draw, rather than after a fixed
     * count.
     */
    private void reverbPulse(ItemStack stack, Player player) {
         player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), WeaponMaster.REVERB_SWING.get(), SoundSource.PLAYERS, 1, 1);
        Inventory inv = player.m_150109_();
        // 11 of 13 draws pass, and this pass swaps random pairs of f_35974_ entries; a pair with
        // the same index changes nothing.
        if(player.m_217043_().m_188503_(13)<=10){
            for(int i = 0; i < player.m_217043_().m_188503_(10); i++){
                int from = player.m_217043_().m_188503_(inv.f_35974_.size());
                int to = player.m_217043_().m_188503_(inv.f_35974_.size());
                ItemStack toItem = inv.f_35974_.get(to);
                inv.f_35974_.set(to, inv.f_35974_.get(from));
                inv.f_35974_.set(from, toItem);
            }
        }
        // nextInt(13) is at most 12, so this pass runs on every swing. It looks for a random empty
        // f_35974_ slot to swap one random f_35975_ entry into, and if none turns up it tries to
        // drop a non-empty f_35975_ entry instead.
        if(player.m_217043_().m_188503_(13)<=15){
            boolean shouldDrop = true;
            for(int i = 0; i < player.m_217043_().m_188503_(50);i++){
                int from = player.m_217043_().m_188503_(inv.f_35975_.size());
                int to = player.m_217043_().m_188503_(inv.f_35974_.size());
                ItemStack toItem = inv.f_35974_.get(to);
                if(toItem.m_41619_()){
                    shouldDrop = false;
                    inv.f_35974_.set(to, inv.f_35975_.get(from));
                    inv.f_35975_.set(from, toItem);
                    break;
                }
            }
            if(shouldDrop){ 
                // At most one item is dropped; picks that land on empty entries just use up
                // attempts.
                for(int i = 0; i < player.m_217043_().m_188503_(3);i++){
                    int from = player.m_217043_().m_188503_(inv.f_35975_.size());
                    ItemStack fromItem= inv.f_35975_.get(from);
                    if(!fromItem.m_41619_()){
                        player.m_36176_(fromItem,true);
                        inv.f_35975_.set(from, ItemStack.f_41583_);
                        break;
                    }
                }
            }
        }
        // Splits stacks of more than 3 into a random empty slot. With a count of 10 the split size
        // is 1 plus nextInt(6): that many items stay in the original slot, and the remainder moves
        // to the empty one.
        if(player.m_217043_().m_188503_(13)<=10){
            for(int i = 0; i < player.m_217043_().m_188503_(10); i++){
                int from = player.m_217043_().m_188503_(inv.f_35974_.size());
                int to = player.m_217043_().m_188503_(inv.f_35974_.size());
                ItemStack toItem = inv.f_35974_.get(to);
                ItemStack fromItem = inv.f_35974_.get(from);
                if(toItem.m_41619_() && fromItem.m_41613_()>3){
                    ItemStack split = fromItem.m_41620_(1+player.m_217043_().m_188503_(fromItem.m_41613_()/2+1));
                    inv.f_35974_.set(to, fromItem);
                    inv.f_35974_.set(from, split);
                }
            }
        }
    }
 

    /**
     * Finds the nearest AhviProj along a ray of length hitscanDir and explodes it with its
     * chainCount, provided this player owns it.
     */
    protected void detonateLandmines(Player player, double size, Vec3 hitscanStart, Vec3 hitscanDir, ServerLevel world) {
        Vec3 hitscanEnd = hitscanStart.m_82549_(hitscanDir);
        HitResult hitresult = world.m_45547_(new ClipContext(hitscanStart, hitscanEnd, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        if (hitresult.m_6662_() != HitResult.Type.MISS) {
            hitscanEnd = hitresult.m_82450_();
            // A block hit shortens the ray to 96% of the distance to the hit point, keeping its
            // end in front of the block face.
            Vec3 hitscanDir2 = hitscanEnd.m_82546_(hitscanStart).m_82490_(0.96);
            hitscanEnd = hitscanStart.m_82549_(hitscanDir2);
        }
        // The search box is the player's box swept by the ray and inflated by size, and the
        // squared reach further limits candidates.
        AABB aabb = player.m_20191_().m_82369_(hitscanDir).m_82400_(size);
        double reachSqr = size*size;
        Predicate<Entity> predicate = (candidate) -> {
            return !candidate.m_5833_() && candidate instanceof AhviProj;
        };
        EntityHitResult entityhitresult = ProjectileUtil.m_37287_(player, hitscanStart, hitscanEnd, aabb, predicate, reachSqr);
        
        if(entityhitresult != null){
            AhviProj landmin = (AhviProj)entityhitresult.m_82443_();
            if(player.equals(landmin.m_37282_())){ 
                landmin.explode(landmin.chainCount);
            }
        }
    }

    /**
     * Full slash: scales damage by charge, runs the centre grid into hitListCritable, and, for
     * arcs over 1 degree, runs the sweep fan into hitList. It then adds the sprint knockback bonus
     * and hands both sets to processHits.
     */
    private void performSlashWithDamage(ItemStack stack, LivingEntity entity, Player player, float attackStrength, double size, float degreeHalfArc, Vec3 hitscanStart, Vec3 hitscanDir, ServerLevel world, float damage, float knockback, boolean isApproxFullChrage, boolean isCritGlobal) {

        hitscanDir.m_193103_(null,degreeHalfArc);
        Set<Entity> hitListCritable = new HashSet<Entity>();
        Set<LivingEntity> hitList = new HashSet<LivingEntity>();

        // Damage is 0.2 + 0.8*s^2 of the attribute value: at strength 0.5 that is 0.4 of full
        // damage, at 1.0 the full value.
        damage = damage * (0.2f+(attackStrength*attackStrength)*0.8f);

        doCenterHitscans(entity, player, size, hitscanStart, hitscanDir, world, hitListCritable, isCritGlobal);
        if(!isCritGlobal && degreeHalfArc>1.0f){
            Vec3 up = new Vec3(0, 1, 0);

            // Builds a camera basis from world up; looking straight up or down makes the cross
            // product vanish and both basis vectors zero.
            Vec3 cameraRight = up.m_82537_(hitscanDir).m_82541_();
            Vec3 cameraUp =  hitscanDir.m_82537_(cameraRight).m_82541_();

            Vec3 cameraUpNoised;

            // Precise weapons fan around the camera's right axis, sweeping the rays vertically,
            // with up to 0.1 of noise per component; other archetypes fan around the camera's up
            // axis, sweeping horizontally, with up to 0.05.
            if(this.archetype==ARCHETYPE.SH_PRECISE || this.archetype==ARCHETYPE.PRECISE){
                cameraUpNoised = cameraRight.m_82520_((world.m_213780_().m_188500_()-0.5)*0.2f, (world.m_213780_().m_188500_()-0.5)*0.2f, (world.m_213780_().m_188500_()-0.5)*0.2f);
            }else{
                cameraUpNoised = cameraUp.m_82520_((world.m_213780_().m_188500_()-0.5)*0.1f, (world.m_213780_().m_188500_()-0.5)*0.1f, (world.m_213780_().m_188500_()-0.5)*0.1f);
            }

            doSweepHitscan(entity, player, size, degreeHalfArc, hitscanStart, hitscanDir, world, hitListCritable, hitList, cameraUpNoised, false, true);

        } 
        // Sprinting at near-full charge with at least one entity in either set plays the knockback
        // sound and adds 1 knockback.
        if(damage>0f && player.m_20142_() && isApproxFullChrage && !(hitListCritable.isEmpty() && hitList.isEmpty())){
            player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12314_, player.m_5720_(), 1.0F, 1.0F);
            knockback += 1.0F;
        }
        processHits(stack, player, world, hitListCritable, hitList, damage, knockback, isCritGlobal, (float) size);
    }

    /**
     *  Perform a simple hitscan attack
     * @param stack the weapon
     * @param entity the Entity performing the attack (or the origin of the ray)
     * @param player The player (origin of the ray)
     * @param size the size of the hitscan
     * @param degreeHalfArc the half the cone's arc in degrees
     * @param hitscanStart the start position of the ray
     * @param hitscanDir the mid direction of the ray
     * @param world The world to use
     * @param damage amount of damage to do to hit target
     * @param knockback amount of knockback to apply to hit target
     * @param cameraUpNoised Direction of the origin's "up" relative to their direction (random rotation around their axis)
     */
    public void performSlashWithDamageSimple(ItemStack stack, LivingEntity entity, Player player, double size, float degreeHalfArc, Vec3 hitscanStart, Vec3 hitscanDir, ServerLevel world, float damage, float knockback, Vec3 cameraUpNoised) {
        // Defaults: targets keep their invulnerability frames and sounds play.
        performSlashWithDamageSimple(stack, entity, player, size, degreeHalfArc, hitscanStart, hitscanDir, world, damage,knockback,cameraUpNoised,false,true);
    }
    
    /**
     *  Perform a simple hitscan attack
     * @param stack the weapon
     * @param entity the Entity performing the attack (or the origin of the ray)
     * @param player The player (origin of the ray)
     * @param size the size of the hitscan
     * @param degreeHalfArc the half the cone's arc in degrees
     * @param hitscanStart the start position of the ray
     * @param hitscanDir the mid direction of the ray
     * @param world The world to use
     * @param damage amount of damage to do to hit target
     * @param knockback amount of knockback to apply to hit target
     * @param cameraUpNoised Direction of the origin's "up" relative to their direction (random rotation around their axis)
     * @param dontInflictInvun Should the target be prevented from gaining invincibillity frames from getting hurt
     * @param doSfx should this scan trigger sound effects
     */
    public void performSlashWithDamageSimple(ItemStack stack, LivingEntity entity, Player player, double size, float degreeHalfArc, Vec3 hitscanStart, Vec3 hitscanDir, ServerLevel world, float damage, float knockback, Vec3 cameraUpNoised,boolean dontInflictInvun, boolean doSfx) {
        // Defaults: deflectable entities are not caught and hits show particles.
        performSlashWithDamageSimple(stack, entity, player, size, degreeHalfArc, hitscanStart, hitscanDir, world, damage,knockback,cameraUpNoised,dontInflictInvun,doSfx,false,true);
    }

    /**
     *  Perform a simple hitscan attack
     * @param stack the weapon
     * @param entity the Entity performing the attack (or the origin of the ray)
     * @param player The player (origin of the ray)
     * @param size the size of the hitscan
     * @param degreeHalfArc the half the cone's arc in degrees
     * @param hitscanStart the start position of the ray
     * @param hitscanDir the mid direction of the ray
     * @param world The world to use
     * @param damage amount of damage to do to hit target
     * @param knockback amount of knockback to apply to hit target
     * @param cameraUpNoised Direction of the origin's "up" relative to their direction (random rotation around their axis)
     * @param dontInflictInvun Should the target be prevented from gaining invincibillity frames from getting hurt
     * @param doSfx should this scan trigger sound effects
     * @param deflectProjectiles should deflectable entities hit by this scan be caught for a counterslash
     * @param isVisible should hits from this scan show particle effects
     */
    public void performSlashWithDamageSimple(ItemStack stack, LivingEntity entity, Player player, double size, float degreeHalfArc, Vec3 hitscanStart, Vec3 hitscanDir, ServerLevel world, float damage, float knockback, Vec3 cameraUpNoised,boolean dontInflictInvun, boolean doSfx,boolean deflectProjectiles,boolean isVisible) {
        // Unlike performSlashWithDamage, this skips the centre grid, charge scaling and crit
        // handling, so every living hit lands in hitList and takes the flat damage given.
        hitscanDir.m_193103_(null,degreeHalfArc);
        Set<Entity> hitListCritable = new HashSet<Entity>();
        Set<LivingEntity> hitList = new HashSet<LivingEntity>();


        doSweepHitscan(entity, player, size, degreeHalfArc, hitscanStart, hitscanDir, world, hitListCritable, hitList, cameraUpNoised, deflectProjectiles, isVisible); 

        processHits(stack, player, world, hitListCritable, hitList, damage, knockback, false, (float) size,dontInflictInvun,doSfx,isVisible);
    }




    /**
     * Defaults: invulnerability frames are kept and sounds play.
     */
    private void processHits(ItemStack stack, Player player, ServerLevel world, Set<Entity> hitListCritable,Set<LivingEntity> hitList, float damage, float knockback, boolean isCritGlobal, float size) {
        processHits(stack, player, world, hitListCritable, hitList, damage, knockback, isCritGlobal, size,false,true);
    }

    /**
     * Defaults: hit particles are shown.
     */
    private void processHits(ItemStack stack, Player player, ServerLevel world, Set<Entity> hitListCritable,Set<LivingEntity> hitList, float damage, float knockback, boolean isCritGlobal, float size, boolean dontInflictInvun,boolean doSfx) {
        processHits(stack, player, world, hitListCritable, hitList, damage, knockback, isCritGlobal, size,dontInflictInvun,doSfx,true);
    }
    /**
     * Applies the hits gathered by the scans. Entities in hitListCritable are handled first, with
     * experience based on damage dealt; living entities in hitList then get the same passive
     * handling with 1 experience each. A call that hits anything costs one durability point and
     * picks the hit or miss sound, and nothing at all happens if the player lacks the level
     * capability.
     */
    private void processHits(ItemStack stack, Player player, ServerLevel world, Set<Entity> hitListCritable,Set<LivingEntity> hitList, float damage, float knockback, boolean isCritGlobal, float size, boolean dontInflictInvun,boolean doSfx, boolean isVisible) {
        boolean didHit = false;
        
        if(this.getPassive(stack).equals("knockback")){
            knockback += 3;
        }
    
        if(player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).isPresent()){
            PlayerLevelCapability cap = player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
            // Entities rejected by the capability's shouldAttack are skipped with no damage,
            // knockback or enchantment effects.
            for(Entity entityCR : hitListCritable){
        
                if(!cap.shouldAttack(entityCR)) continue;
                if(entityCR instanceof LivingEntity livingEntity){
                    float CRdamage  = damage;
                    if(CRdamage>0.0f){
                        CriticalHitEvent critEvent = ForgeHooks.getCriticalHit(player, livingEntity, isCritGlobal, isCritGlobal ? 1.5F : 1.0F);
                        boolean hasCrit = critEvent != null;
                        hasCrit = false;
                        if (hasCrit) {
                            CRdamage *= critEvent.getDamageModifier();
                            world.m_6907_().forEach(serverplayer -> 
                                world.m_8624_(serverplayer, ParticleTypes.f_123797_, false, livingEntity.m_20185_(), livingEntity.m_20227_(0.5), livingEntity.m_20189_(),12, 0.1,0.1, 0.1, 0.3)
                            );
                        }
                    }
        
                    float startHealth = livingEntity.m_21223_();
        
                    float crDamageMod = CRdamage;
                    // Passive damage modifiers. Stormfront adds 25% against full-health targets,
                    // and tailwind adds up to 10% by missing health (half health on 20 max gives
                    // 1.05x). Holy takes 5% off, and suno_ike scales from 1.5x at point blank down
                    // to 0.5x at or beyond the reach, for example 1.0x at half reach.
                    if(this.getPassive(stack).equals("stormfront")){
                        if(livingEntity.m_21233_()-livingEntity.m_21223_() == 0){
                            crDamageMod *=1.25f;
                        }
                    }else if(this.getPassive(stack).equals("tailwind")){
                        float slayerMod = (livingEntity.m_21233_()-livingEntity.m_21223_())/livingEntity.m_21233_();
                        crDamageMod *=(1.0f+0.1f*slayerMod);
                    }else if(this.getPassive(stack).equals("holy")){
                        crDamageMod *=0.95f;
                    }else if(this.getPassive(stack).equals("suno_ike")){
                        float rangeMod = 1.5f-Math.min(livingEntity.m_20270_(player)/size,1.0f);
                        crDamageMod *=(rangeMod);
                    }
        
                    // Velocity is sampled before knockback and damage so that veloChange holds
                    // what both added, which the sticky passive copies onto the player.
                    Vec3 veloChange =livingEntity.m_20184_();
                    // The knockback direction comes from the player's yaw, not from the target's
                    // position relative to the player.
                    livingEntity.m_147240_(knockback * 0.5F, Mth.m_14031_(player.m_146908_() * ((float) Math.PI / 180F)),-Mth.m_14089_(player.m_146908_() * ((float) Math.PI / 180F)));
                    boolean isHurt = livingEntity.m_6469_(DamageSource.m_19344_(player), crDamageMod);
                    veloChange = livingEntity.m_20184_().m_82546_(veloChange);
                    if(this.getPassive(stack).equals("sticky")){
                        player.m_20256_(veloChange.m_82549_(player.m_20184_()));
                        if(player instanceof ServerPlayer sp){
                            ModMessages.sendToPlayer(new PushPlayerPacket(veloChange.f_82479_,veloChange.f_82480_,veloChange.f_82481_), sp);
                        }
                    }
                    
                    // Actual health lost, which can be smaller than the damage passed in, or zero.
                    float damageTaken = (startHealth-livingEntity.m_21223_());
                    if(isHurt){
                        if(this.getPassive(stack).equals("serrated")){
                            livingEntity.m_7292_(new MobEffectInstance(WeaponMaster.BLEED_EFFECT.get(),120));
                        }else if(this.getPassive(stack).equals("karmic")){ 
                            // Karmic halves the invulnerability above 10, so a value of 20 becomes
                            // 10 + 5 = 15; the hitList loop below halves the whole value instead,
                            // so 20 becomes 10.
                            int actualInvincibility = livingEntity.f_19802_ - 10;
                            actualInvincibility = actualInvincibility/2;
                            livingEntity.f_19802_ = actualInvincibility+10;
                        }else if(this.getPassive(stack).equals("holy")){ 
                            // If the shortfall between intended damage and health lost exceeds
                            // 0.25, holy deals it as a second hit with invulnerability cleared:
                            // intended 8 with 5 lost re-hits for 3.
                            float absorbedDamage = crDamageMod-damageTaken;
                            if(absorbedDamage>0.25f){
                                livingEntity.f_19802_ = 0;
                                livingEntity.m_6469_(DamageSource.m_19344_(player), absorbedDamage);
                                if(livingEntity instanceof LivingEntity){
                                    EnchantmentHelper.m_44823_(livingEntity, player);
                                }
                                EnchantmentHelper.m_44896_(player, livingEntity);
                            }
                        }else if(this.getPassive(stack).equals("perpetual")){
         
                            float bonusDucks = 0.0f;
                            // A blocking Player target gets Items.f_42740_ put on a 100-tick
                            // cooldown.
                            if(livingEntity.m_21254_()){
                                if(livingEntity instanceof Player){
                                    ((Player) livingEntity).m_36335_().m_41524_(Items.f_42740_, 100);
                                }
                            }
                            // Perpetual retries while the hit has removed less than 1 health. Each
                            // retry spends a durability point, clears invulnerability and hits
                            // with 1 more damage, for up to 64 retries, stopping at the last
                            // durability point or when the target dies.
                            while(stack.m_41773_()<stack.m_41776_()-1 && damageTaken<1.0f && bonusDucks<64.0f && !livingEntity.m_21224_()){
                                stack.m_41622_(1, player, user -> user.m_21166_(EquipmentSlot.MAINHAND));
                                livingEntity.f_19802_ = 0;
                                livingEntity.m_6469_(DamageSource.m_19344_(player), crDamageMod+bonusDucks);
                                damageTaken = (startHealth-livingEntity.m_21223_());
                                bonusDucks+=1.0f;
                            } 
                        }else if(this.getPassive(stack).equals("preserved")){
                            // Preserved banks 5% of damage taken into the runic shield, capped at
                            // 6, so 10 damage adds 0.5.
                            cap.runicShield = Math.min(cap.runicShield+(damageTaken*0.05f), 6);
                            cap.updateRunicShield(player);
         
                        }else if(this.getPassive(stack).equals("tracers")){
                            // Tracers cut remaining invisibility to a tenth (1200 ticks become
                            // 120) and apply MobEffects.f_19619_ for 200 ticks.
                            if(livingEntity.m_21023_(MobEffects.f_19609_)) {
                                MobEffectInstance invisDat = livingEntity.m_21124_(MobEffects.f_19609_);
                                livingEntity.m_21195_(MobEffects.f_19609_);
                                livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19609_,(int)(invisDat.m_19557_()*0.1)));
                            }
                            livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19619_,200));
                        } 
                        didHit = true;
                        // Clearing invulnerability lets multi-hit callers damage the same target
                        // again straight away.
                        if(dontInflictInvun){livingEntity.f_19802_ = 0;}
                        AicMoodManager.attackThing(stack, livingEntity,player);

                        // Experience is ceil(damage taken times 1.01), so 6 health lost gives
                        // ceil(6.06) = 7. Animal and FriendlySkeletonEntity targets give none,
                        // except Hoglin.
                        if((!(livingEntity instanceof Animal)&&!(livingEntity instanceof FriendlySkeletonEntity)) || livingEntity instanceof Hoglin){addExpSmartSword(stack,player,(int)Math.ceil(damageTaken*1.01));}
                        
                        // Particle count is half the modified damage, truncated, so 7 damage shows
                        // 3 particles.
                        int particleCount = (int)(crDamageMod*0.5);
                        world.m_6907_().forEach(serverplayer -> 
                            world.m_8624_(serverplayer, ParticleTypes.f_123798_, false, livingEntity.m_20185_(), livingEntity.m_20227_(0.5), livingEntity.m_20189_(),particleCount, 0.1,0.0, 0.1, 0.2)
                        ); 
                        // An entity hurt in this pass is dropped from hitList so the second loop
                        // does not hit it again.
                        if(hitList.contains(livingEntity)){
                            hitList.remove(livingEntity); 
                        }
                    }
                    if(livingEntity instanceof LivingEntity){
                        // The enchantment post-hurt and post-damage hooks run even when the hit
                        // was rejected.
                        EnchantmentHelper.m_44823_(livingEntity, player);
                    }
                    EnchantmentHelper.m_44896_(player, livingEntity);
                   
        
        
        
                }else{
                    // Non-living entities take the unmodified damage and count as a hit, except
                    // item frames and dropped items, which are skipped.
                    if(entityCR instanceof ItemFrame || entityCR instanceof ItemEntity) continue;
                    didHit = true;
                    entityCR.m_6469_(DamageSource.m_19344_(player), damage); 
                }
                
            }
        
            // Sweep hits get the same modifiers and passives as above, but 1 experience per hurt
            // entity instead of experience based on damage.
            for(LivingEntity livingEntity : hitList){
                if(!cap.shouldAttack(livingEntity)) continue;
              
                float startHealth = livingEntity.m_21223_();
      
                float damageMod = damage;
                if(this.getPassive(stack).equals("stormfront")){
                    if(livingEntity.m_21233_()-livingEntity.m_21223_() == 0){
                        damageMod *=1.25f;
                    }
                }else if(this.getPassive(stack).equals("tailwind")){
                    float slayerMod = (livingEntity.m_21233_()-livingEntity.m_21223_())/livingEntity.m_21233_();
                    damageMod *=(1.0f+0.1f*slayerMod);
                }else if(this.getPassive(stack).equals("holy")){
                    damageMod *=0.95f;
                }else if(this.getPassive(stack).equals("suno_ike")){
                    float rangeMod = 1.5f-Math.min(livingEntity.m_20270_(player)/size,1.0f);
                    damageMod *=(rangeMod);
                }
                Vec3 veloChange =livingEntity.m_20184_();
                livingEntity.m_147240_(knockback * 0.5F, Mth.m_14031_(player.m_146908_() * ((float) Math.PI / 180F)),-Mth.m_14089_(player.m_146908_() * ((float) Math.PI / 180F)));
                boolean isHurt = livingEntity.m_6469_(DamageSource.m_19344_(player), damageMod);
      
                veloChange = livingEntity.m_20184_().m_82546_(veloChange);
                if(this.getPassive(stack).equals("sticky")){
                    player.m_20256_(veloChange.m_82549_(player.m_20184_()));
                    if(player instanceof ServerPlayer sp){
                        ModMessages.sendToPlayer(new PushPlayerPacket(veloChange.f_82479_,veloChange.f_82480_,veloChange.f_82481_), sp);
                    }
                }
                
                float damageTaken = (startHealth-livingEntity.m_21223_());
      
      
                if(isHurt){
                    
                    if(this.getPassive(stack).equals("serrated")){
                        livingEntity.m_7292_(new MobEffectInstance(WeaponMaster.BLEED_EFFECT.get(),120));
                    }else if(this.getPassive(stack).equals("karmic")){ 
                        livingEntity.f_19802_ = livingEntity.f_19802_/2;
                    }
                    
                    else if(this.getPassive(stack).equals("holy")){ 
                        float absorbedDamage = damageMod-damageTaken;
                        if(absorbedDamage>0.25f){
                            livingEntity.f_19802_ = 0;
                            livingEntity.m_6469_(DamageSource.m_19344_(player), absorbedDamage);
                            if(livingEntity instanceof LivingEntity){
                                EnchantmentHelper.m_44823_(livingEntity, player);
                            }
                            EnchantmentHelper.m_44896_(player, livingEntity);
                        }
                    
                    }else if(this.getPassive(stack).equals("perpetual")){
        
                        float bonusDucks = 0.0f;
                        if(livingEntity.m_21254_()){
                            if(livingEntity instanceof Player){
                                ((Player) livingEntity).m_36335_().m_41524_(Items.f_42740_, 100);
                            }
                        }
                        while(stack.m_41773_()<stack.m_41776_()-1 && damageTaken<1.0f && bonusDucks<64.0f && !livingEntity.m_21224_()){
                            stack.m_41622_(1, player, user -> user.m_21166_(EquipmentSlot.MAINHAND));
                            livingEntity.f_19802_ = 0;
                            livingEntity.m_6469_(DamageSource.m_19344_(player), damageMod+bonusDucks);
                            damageTaken = (startHealth-livingEntity.m_21223_());
                            bonusDucks+=1.0f;
                        } 
                    }else if(this.getPassive(stack).equals("preserved")){
                        cap.runicShield = Math.min(cap.runicShield+(damageTaken*0.05f), 6);
                        cap.updateRunicShield(player);
                    }else if(this.getPassive(stack).equals("tracers")){
                        if(livingEntity.m_21023_(MobEffects.f_19609_)) {
                            MobEffectInstance invisDat = livingEntity.m_21124_(MobEffects.f_19609_);
                            livingEntity.m_21195_(MobEffects.f_19609_);
                            livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19609_,(int)(invisDat.m_19557_()*0.1)));
                        }
                        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19619_,200));
                    }
      
                    didHit = true;
      
                    if(dontInflictInvun){livingEntity.f_19802_ = 0;}
      
      
                    if((!(livingEntity instanceof Animal)&&!(livingEntity instanceof FriendlySkeletonEntity)) || livingEntity instanceof Hoglin){addExpSmartSword(stack,player,1);}
                    
                    
                    int particleCount = (int)(damageMod*0.5);
                    world.m_6907_().forEach(serverplayer -> 
                        world.m_8624_(serverplayer, ParticleTypes.f_123798_, false, livingEntity.m_20185_(), livingEntity.m_20227_(0.5), livingEntity.m_20189_(),particleCount, 0.1,0.0, 0.1, 0.2)
                    );
      
                    
                }
                if(livingEntity instanceof LivingEntity){
                    EnchantmentHelper.m_44823_(livingEntity, player);
                }
                EnchantmentHelper.m_44896_(player, livingEntity);
      
                
                
                
            }
    
            // Sound choice: BROAD and PRECISE use the light hit/miss pair, while SH_BROAD and
            // SH_PRECISE use the heavy pair; volume and pitch each range from 0.95 to 1.05.
            if(doSfx){
                if(this.archetype==ARCHETYPE.PRECISE||this.archetype==ARCHETYPE.BROAD){
                    if(didHit){
                        world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), WeaponMaster.SWORD_SWING_HIT.get(), SoundSource.PLAYERS, 0.95f+player.m_217043_().m_188501_() * 0.1f, 0.95f+player.m_217043_().m_188501_() * 0.1f);
                    }else{
                        world.m_6263_(null,  player.m_20185_(), player.m_20186_(), player.m_20189_(), WeaponMaster.SWORD_SWING_MISS.get(), SoundSource.PLAYERS, 0.95f+player.m_217043_().m_188501_() * 0.1f, 0.95f+player.m_217043_().m_188501_() * 0.1f);
                    }
                }else{
                    if(didHit){
                        world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), WeaponMaster.SWORD_SWING_HEAVY_HIT.get(), SoundSource.PLAYERS, 0.95f+player.m_217043_().m_188501_() * 0.1f, 0.95f+player.m_217043_().m_188501_() * 0.1f);
                    }else{
                        world.m_6263_(null,  player.m_20185_(), player.m_20186_(), player.m_20189_(), WeaponMaster.SWORD_SWING_HEAVY_MISS.get(), SoundSource.PLAYERS, 0.95f+player.m_217043_().m_188501_() * 0.1f, 0.95f+player.m_217043_().m_188501_() * 0.1f);
                    }
                } 
            } 
    
            // One durability point per call that hit anything, however many targets were hit; at
            // the last point PHANTOOL_TOGGLE is cleared and the break sound plays.
            if(didHit){
                stack.m_41622_(1, player, user -> user.m_21166_(EquipmentSlot.MAINHAND));
                if(stack.m_41773_()>=stack.m_41776_()-1){
                    stack.m_41784_().m_128379_(PHANTOOL_TOGGLE, false);
                    world.m_6263_(player, player.m_20185_(), player.m_20186_(), player.m_20189_(), WeaponMaster.WEAPON_BREAK.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
                }
            }
        } 
    }

    

    /**
     * Uses this weapon's isPiercing setting.
     */
    public void doSweepHitscan(LivingEntity entity, Player player, double size, float degreeHalfArc, Vec3 hitscanStart, Vec3 hitscanDir, ServerLevel world, Set<Entity> hitListCritable, Set<LivingEntity> hitList, Vec3 cameraUpNoised, boolean deflectProjectiles, boolean isVisible) {
        doSweepHitscan(entity, player, size, degreeHalfArc, hitscanStart, hitscanDir, world, hitListCritable, hitList, cameraUpNoised, deflectProjectiles, isVisible, isPiercing);
    }

    /**
     * Casts five parallel fans of rays offset along cameraUpNoised and rotated about it. Each ray
     * is clipped at blocks, and the nearest qualifying entity on it is either caught with a
     * counterslash when deflectProjectiles allows, or, if living, added to hitList unless already
     * in hitListCritable. Only the middle fan draws particles, and nothing happens if the player
     * lacks the level capability.
     */
    public static void doSweepHitscan(LivingEntity entity, Player player, double size, float degreeHalfArc, Vec3 hitscanStart, Vec3 hitscanDir, ServerLevel world, Set<Entity> hitListCritable, Set<LivingEntity> hitList, Vec3 cameraUpNoised, boolean deflectProjectiles, boolean isVisible, boolean isPiercing) {
        if(player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).isPresent()){
            PlayerLevelCapability cap = player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();

            for(int arcSpread = -2;arcSpread<=2;arcSpread++){ // 5 total vertical alignments
                // Layers sit 0.05 apart, so the five offsets run from -0.1 to +0.1 along the axis;
                // the offset shifts both the start point and the direction vector.
                Vec3 spreadOffs = cameraUpNoised.m_82490_( arcSpread*0.05 ); 
                Vec3 hitscanStartProc = hitscanStart.m_82549_(spreadOffs);
                Vec3 hitscanDirProc = hitscanDir.m_82549_(spreadOffs);

                // The middle layer steps one degree in radians, while the outer layers step 1/1.8
                // and 1/3.6 of that, covering narrower arcs with the same ray count. For a half
                // arc of 45, the middle layer spans 90 degrees and the outer layers about 50 and
                // 25.
                float arcStrepAngle = 0.01745329F;
                if(arcSpread!=0){
                    arcStrepAngle = arcStrepAngle * (1.0f/(Math.abs(arcSpread)*1.8f));
                }
                boolean displayHittrail = (arcSpread==0);

                // The fan starts rotated back by half the arc, so the steps end near the matching
                // angle on the other side.
                Vec3 hitscanDirFan = rotateVec3(cameraUpNoised,-(degreeHalfArc*arcStrepAngle),hitscanDirProc);

                // The ray count is the smallest integer not below twice the half arc: 45 gives 90
                // rays, 2.5 gives 5.
                for(int arcProgress = 0;arcProgress<degreeHalfArc*2.0f;arcProgress++){
                    Vec3 hitscanEnd = hitscanStartProc.m_82549_(hitscanDirFan);
                    HitResult hitresult = world.m_45547_(new ClipContext(hitscanStartProc, hitscanEnd, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
                    Vec3 hitscanEnd2;
                    // The entity search stops at the block hit point, while particles use a point
                    // pulled back to 96% so they appear in front of the face.
                    if (hitresult.m_6662_() != HitResult.Type.MISS) {
                        hitscanEnd = hitresult.m_82450_();
                        Vec3 hitscanDir2 = hitscanEnd.m_82546_(hitscanStartProc).m_82490_(0.96);
                        hitscanEnd2 = hitscanStartProc.m_82549_(hitscanDir2);
                    }else{
                        hitscanEnd2 = hitscanEnd;
                    }
                    // The search box sweeps the attacker's box by the fan direction and inflates
                    // it by size, with reachSqr as the distance limit.
                    AABB aabb = entity.m_20191_().m_82369_(hitscanDirFan).m_82400_(size);
                    double reachSqr = size*size;

                    Predicate<Entity> predicate; 
                    // Piercing excludes entities already in either set so each ray can reach the
                    // next entity behind; otherwise the nearest entity keeps being returned and
                    // shields those behind it.
                    if(isPiercing){
                        predicate = (candidate) -> {
                            return !candidate.m_5833_() && !hitListCritable.contains(candidate) && !hitList.contains(candidate);
                        };
                    }else{ 
                        predicate = (candidate) -> {
                            return !candidate.m_5833_() ;
                        };
                    }
                    EntityHitResult entityhitresult = ProjectileUtil.m_37287_(entity, hitscanStartProc, hitscanEnd, aabb, predicate, reachSqr);
                    if(entityhitresult != null && entityhitresult.m_82443_() instanceof Entity){
                        // Caught entities are not damaged by this sweep; a later performAttack
                        // relaunches them through the counterslash.
                        if(deflectProjectiles && isDeflectable(entityhitresult.m_82443_())) {

                            // An entity that is already riding something is not caught again, so
                            // one entity carries at most one counterslash at a time.
                            if(entityhitresult.m_82443_().m_20202_() == null){
                                // Rides the deflected entity so a later attack can redirect it
                                CounterslashProj counterslash = new CounterslashProj(WeaponMaster.COUNTERPROJ.get(), world);
                                counterslash.setOwner(player.m_20148_());
                                counterslash.setTarget(entityhitresult.m_82443_().m_20148_());
                                counterslash.m_6034_(entityhitresult.m_82443_().m_20185_(), entityhitresult.m_82443_().m_20186_()-0.05f, entityhitresult.m_82443_().m_20189_());
                                counterslash.m_20242_(true);
                                entityhitresult.m_82443_().m_7998_(counterslash,true);
                                world.m_7967_(counterslash);
                            }
                        }else if (entityhitresult.m_82443_() instanceof LivingEntity){
                            // Entities the centre grid already collected stay out of hitList, so
                            // processHits handles them once.
                            if(!hitListCritable.contains(entityhitresult.m_82443_())){
                                hitList.add((LivingEntity) entityhitresult.m_82443_());
                            }
                            Vec3 hitscanEnd3 = entityhitresult.m_82450_();
                            if(displayHittrail && isVisible){ 
                                world.m_6907_().forEach(serverplayer -> 
                                    world.m_8624_(serverplayer, WeaponMaster.SLICE_HIT.get(), false, hitscanEnd3.f_82479_, hitscanEnd3.f_82480_, hitscanEnd3.f_82481_,1, 0, 0.01, 0.01, 0.01)
                                );
                            }
                            
                        }
                        
                    }else if(hitresult.m_6662_() != HitResult.Type.MISS){
                        if(displayHittrail && isVisible){
                            world.m_6907_().forEach(serverplayer -> 
                                world.m_8624_(serverplayer, WeaponMaster.BLOCK_CUT.get(), false, hitscanEnd2.f_82479_, hitscanEnd2.f_82480_, hitscanEnd2.f_82481_,1, 0, 0, 0, 0)
                            );
                        
                            Level level = entity.m_9236_();
                            // About 16% of block hits on the middle layer also show block-crack
                            // particles of the struck block.
                            if(level.f_46441_.m_188500_()>0.84) world.m_6907_().forEach(serverplayer -> {
                                BlockState blockState = level.m_8055_(((BlockHitResult) hitresult).m_82425_());
                                world.m_8624_(serverplayer, new BlockParticleOption(ParticleTypes.f_123794_, blockState), false, hitscanEnd2.f_82479_, hitscanEnd2.f_82480_, hitscanEnd2.f_82481_,1, 0.0, 0.1, 0.1, 0.1);
                            }
                            );
                        }
                    }
                    // Advances the fan by one step about the same axis.
                    hitscanDirFan = rotateVec3(cameraUpNoised,arcStrepAngle,hitscanDirFan);

                }
            } 
        }
 
         
    }

    /**
     * Entities a deflecting sweep catches instead of damaging: any Projectile, primed TNT, falling
     * blocks, bats, TNT minecarts for which m_38695_ holds, and zombies, zombified piglins and
     * piglins for which m_6162_ holds.
     */
    private static boolean isDeflectable(Entity entity) {
        return entity instanceof Projectile
        || entity instanceof PrimedTnt
        || entity instanceof FallingBlockEntity 
        || entity instanceof Bat
        || (entity instanceof MinecartTNT && ((MinecartTNT)entity).m_38695_())
        || (entity instanceof Zombie && ((Zombie)entity).m_6162_())
        || (entity instanceof ZombifiedPiglin && ((ZombifiedPiglin)entity).m_6162_())
        || (entity instanceof Piglin && ((Piglin)entity).m_6162_())
        ;
    }

    @SuppressWarnings("unused")
    private boolean eqLenient(Vec3 normalize, Vec3 knockVector) {
        if(Math.abs(knockVector.f_82479_-normalize.f_82479_)>0.01){return false;}
        if(Math.abs(knockVector.f_82480_-normalize.f_82480_)>0.01){return false;}
        if(Math.abs(knockVector.f_82481_-normalize.f_82481_)>0.01){return false;}
        return true;
    }

    /**
     * Casts a 7 by 5 grid of 35 rays from the eye, ending at the reach point shifted by up to
     * 0.189 sideways and 0.24 vertically. The offsets are absolute, so the grid does not widen
     * with reach, and any entity hit, living or not, goes into hitListCritable.
     */
    @SuppressWarnings("unused")
    private void doCenterHitscans(LivingEntity entity, Player player, double size, Vec3 hitscanStart, Vec3 hitscanDir, ServerLevel world, Set<Entity> hitListCritable, boolean isCrit) {
        Vec3 up = new Vec3(0, 1, 0);
        Vec3 cameraRight = up.m_82537_(hitscanDir).m_82541_();
        Vec3 cameraUp =  hitscanDir.m_82537_(cameraRight).m_82541_();
            
        for(int x = -3;x<=3;x++){
            for(int y = -2;y<=2;y++){
       
                Vec3 hitscanEnd = hitscanStart.m_82549_(hitscanDir).m_82549_(cameraRight.m_82490_(x*0.063f)).m_82549_(cameraUp.m_82490_(y*0.12f));
                HitResult hitresult = world.m_45547_(new ClipContext(hitscanStart, hitscanEnd , ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
                if (hitresult.m_6662_() != HitResult.Type.MISS) {
                    hitscanEnd = hitresult.m_82450_();
                    Vec3 hitscanDir2 = hitscanEnd.m_82546_(hitscanStart).m_82490_(0.96);
                    hitscanEnd = hitscanStart.m_82549_(hitscanDir2);
                }
                AABB aabb = entity.m_20191_().m_82369_(hitscanDir).m_82400_(size);
                double reachSqr = size*size;

                Predicate<Entity> predicate;
                // Reads the instance isPiercing field; with piercing off, a ray may return an
                // entity that is already collected, which the set simply ignores.
                if(isPiercing){
                    predicate = (candidate) -> {
                        return !candidate.m_5833_() && !hitListCritable.contains(candidate);
                    };
                }else{
                    predicate = (candidate) -> {
                        return !candidate.m_5833_();
                    };
                }

                EntityHitResult entityhitresult = ProjectileUtil.m_37287_(entity, hitscanStart, hitscanEnd, aabb, predicate, reachSqr);
                if(entityhitresult != null ){
                    
                    hitListCritable.add(entityhitresult.m_82443_());
                    
                    // Hit markers are drawn here only for crits; non-crit swings rely on the sweep
                    // fan for markers.
                    if(isCrit){
                        Vec3 hitscanEnd3 = entityhitresult.m_82450_();
                        world.m_6907_().forEach(serverplayer -> 
                            world.m_8624_(serverplayer, WeaponMaster.SLICE_HIT.get(), false, hitscanEnd3.f_82479_, hitscanEnd3.f_82480_, hitscanEnd3.f_82481_,1, 0, 0.01, 0.01, 0.01)
                        );
                    }
                }
            }
    
        } 
    }
    
    /**
     * Players for whom m_7500_ holds cannot break blocks with the weapon; everyone else follows
     * the superclass.
     */
    @Override
    public boolean m_6777_(BlockState state, Level level, BlockPos pos, Player player) {
        if(player.m_7500_()){
            return false;
        }
        return super.m_6777_(state, level, pos, player);
    }
  

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return !oldStack.equals(newStack);
    }

    @Override
    public boolean isNotReplaceableByPickAction(ItemStack stack, Player player, int inventorySlot) {
        return true;
    }
 
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return super.m_7579_(stack, target, attacker);
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? this.defaultModifiers : super.m_7167_(slot);
    }

    /**
     * Returning true cancels the vanilla attack on the clicked entity, so damage comes only
     * through the sweep path.
     */
    @Override 
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity){
        return true;
    }

    // Rodrigues rotation of a Vec3 around an axis, returns a new vector
    public static Vec3 rotateVec3(Vec3 axis, float angle, Vec3 vector) {
        // The axis is normalized first and the angle is in radians, so rotating (1,0,0) about
        // (0,1,0) by pi/2 yields (0,0,-1). A zero axis stays zero after normalizing, and the
        // result is then the input scaled by the cosine.
        axis = axis.m_82541_();
        double s = Math.sin(angle);
        double c = Math.cos(angle);
        double oc = 1.0 - c;
        double newvec0 = (oc * axis.f_82479_ * axis.f_82479_ + c) * vector.f_82479_ + (oc * axis.f_82479_ * axis.f_82480_ - axis.f_82481_ * s) * vector.f_82480_ + (oc * axis.f_82481_ * axis.f_82479_ + axis.f_82480_ * s) * vector.f_82481_;
        double newvec1 = (oc * axis.f_82479_ * axis.f_82480_ + axis.f_82481_ * s) * vector.f_82479_ + (oc * axis.f_82480_ * axis.f_82480_ + c) * vector.f_82480_ + (oc * axis.f_82480_ * axis.f_82481_ - axis.f_82479_ * s) * vector.f_82481_;
        double newvec2 = (oc * axis.f_82481_ * axis.f_82479_ - axis.f_82480_ * s) * vector.f_82479_ + (oc * axis.f_82480_ * axis.f_82481_ + axis.f_82479_ * s) * vector.f_82480_ + (oc * axis.f_82481_ * axis.f_82481_ + c) * vector.f_82481_;
        return new Vec3(newvec0,newvec1,newvec2);
    }
    
    /**
     * Process-wide seed counter for the creative tab; it is decremented for each weapon created,
     * so each refill of the tab shows a different roll.
     */
    protected static int tabRandom = (new Random()).nextInt();
    /**
     * Adds one randomly rolled weapon to WeaponMaster.ccustomTab; other tabs get nothing from this
     * item.
     */
    @Override
    public void m_6787_(CreativeModeTab tab, NonNullList<ItemStack> items) {
        boolean hedonistic = false;
        boolean devBoosted = false;
        
        if(hedonistic){
            fillItemCategoryHedonistic(tab, items);
        }else if(tab.equals(WeaponMaster.ccustomTab)){
            ItemStack stack = createRandomWeapon(this,tabRandom--);
            if (stack != null) { items.add(stack); }
            if(devBoosted){
                ItemStack stack2 = createRandomWeapon(this,tabRandom--); // Testing for developers
                CompoundTag tag = stack2.m_41784_();
                String ulockeds = tag.m_128461_(UNLOCKED_ABILITIES);
                Set<String> abilList = AbilityReg.getAbilities();
                String[] abilityBlacklist = new String[]{"none","shatter","firework","doubleslash_complex"};
                for (String abName : abilList) {
                    if(!checkArr(abilityBlacklist,abName)){
                        ulockeds = ulockeds+","+abName;
                    }
                }
                
                tag.m_128359_(UNLOCKED_ABILITIES,ulockeds);
                String rName = stack2.m_41786_().getString();
                stack2.m_41714_(Component.m_237113_(rName+" (Ability Unlocks)")); 
                if (stack2 != null) { items.add(stack2); }
            }
        }
    }

    /**
     * Enumerates every part combination for this weapon like an odometer. tickers holds one index
     * per place, and the first place advances each round, carrying into the next when it wraps.
     * Two places with 2 and 3 parts yield 6 rounds, minus any combination createWeapon rejects.
     * The method relies on getPlaces and getParts returning sets with the same iteration order on
     * every call.
     */
    protected void fillItemCategoryHedonistic(CreativeModeTab tab, NonNullList<ItemStack> items) {
            
        if (tab.equals(WeaponMaster.ccustomTab)){
            Set<String> places = PieceReg.getPlaces(this.weaponID);
            int varients = 1;
            for (String place : places) {
                varients *= PieceReg.getParts(this.weaponID, place).size();
            }
            int varientsMade = 0;
            Object[] placesStatic = places.toArray();
            int[] tickers = new int[placesStatic.length]; // initially 0
            while(varientsMade<varients){
                HashMap<String,String> partsRequest = new HashMap<>();

                for(int i = 0;i<placesStatic.length;i++){
                    String part = (String) PieceReg.getParts(this.weaponID, (String)placesStatic[i]).toArray()[tickers[i]];
                    partsRequest.put((String)placesStatic[i], part);
                }

                // The carry loop stops before the last place, whose ticker is never wrapped; the
                // outer loop ends before it would run past its part count.
                tickers[0]++;
                for(int i = 0;i<tickers.length-1;i++){
                    int partCount = PieceReg.getParts(this.weaponID,(String) placesStatic[i]).size();
                    if(tickers[i] >=partCount){
                        tickers[i]=0;
                        tickers[i+1]++;
                    }
                } 
                ItemStack stack = createWeapon(this,partsRequest); 
                if (stack != null) {
                    items.add(stack);
                }
                 
                varientsMade++;
            }
            
        }
    }

    /**
     * Linear search with String.equals; a null element in arr throws, while a null toCheckValue
     * returns false.
     */
    public static boolean checkArr(String[] arr, String toCheckValue)
    {
        // check if the specified element
        // is present in the array or not
        // using Linear Search method
        boolean test = false;
        for (String string : arr)
        {
            if (string.equals(toCheckValue))
            {
                test = true;
                break;
            }
        }
        return test;
    }

    /**
     * Shared, unseeded source for new weapon UUIDs.
     */
    protected static Random picRand = new Random();
 
    /**
     * NBT keys stored on the weapon's tag. LEVELS_ID holds one compound per player UUID string and
     * LEVELS_ID_PLAYERLESS holds a single compound, both mapping LevelPath ids to experience
     * integers.
     */
    public static final String PART_LIST_ID        = "PartList";
    public static final String ABILITY_ID          = "Ability";
    public static final String PHANTOOL_TOGGLE     = "PhanToolStatus";
    public static final String WEAPON_UUID_ID      = "CoreWeaponUUID";

    /**
     * Still read and written alongside the playerless compound.
     */
    @Deprecated
    public static final String LEVELS_ID           = "CoreWeaponlevels";
    public static final String LEVELS_ID_PLAYERLESS= "CoreWeaponlevelsPlayerless";
  
    public static final String SELECTED_LEVEL      = "SelectedLevel";
    public static final String UNLOCKED_ABILITIES  = "UnlockedAbilities";
    public static final String UNLOCKED_PASSIVES   = "UnlockedPassives";
    public static final String PREV_UUID           = "PreviousPlayerUUID";
    public static final String BONUS_DUCKS         = "BonusDucks";
    public static final String REROLLS             = "Rerolls";
    public static final String LAST_AIC_MESSAGE_TIME = "LastAicMessageTime";
    public static final String AIC_PERSONALITY       = "AicPersonality";
    public static final String AIC_MOOD       = "AicMood";
    public static final String UNLOCKED_AICS     = "UnlockedAICs";
    public static final String AIC_DATA            = "AicData";
    public static final String PART_EDIT_LOCKED    = "PartLocked";
    public static final String ABILITY_EDIT_LOCKED = "AbilityLocked";
    public static final String WILL_REPLACE_RANDOM = "RandomReplace"; 
    public static final String PASSIVE_ABILITY       = "PassiveTrait";
    
    /**
     * Builds a weapon on a new stack of the blueprint item.
     */
    public static ItemStack createWeapon(SweeperWeapon blueprint, HashMap<String,String> partsRequest) {
        ItemStack stack = new ItemStack(blueprint);
        return createWeapon(stack,blueprint,partsRequest);
    }

    /**
     * Overwrites the stack's tag with a fresh weapon: the requested parts, no ability, OFFENSIVE
     * as the selected path, a new weapon UUID, empty level stores, zero bonus ducks and rerolls,
     * and empty AIC data. Returns null if PieceReg rejects the part set, but the tag has already
     * been written by then, so a passed-in stack keeps the new data. The display name comes from
     * PieceReg.getRandomWeaponName seeded by the part names.
     */
    public static ItemStack createWeapon(ItemStack stack,SweeperWeapon blueprint, HashMap<String,String> partsRequest) {
        List<PieceAsset> pieceCheck = new ArrayList<>();

        CompoundTag tag = stack.m_41784_();
        // An empty PREV_UUID matches no player entry until someone selects the weapon.
        tag.m_128359_(PREV_UUID, "");
        tag.m_128359_("WeaponID", blueprint.weaponID);
        CompoundTag partsTag = new CompoundTag();
        // Places missing from partsRequest are not written; whether the set is complete is left to
        // checkValidWeapon.
        for (String place : partsRequest.keySet()) {
            String part = partsRequest.get(place);
            partsTag.m_128359_(place, part);
            pieceCheck.add(PieceReg.getPiece(blueprint.weaponID,place,part));
        }
        tag.m_128365_(PART_LIST_ID, partsTag);
        tag.m_128359_(ABILITY_ID, "none");
        tag.m_128379_(PHANTOOL_TOGGLE, false);
        tag.m_128359_(SELECTED_LEVEL,AbilityAsset.LevelPath.OFFENSIVE.id);
        tag.m_128362_(WEAPON_UUID_ID,createInsecureUUID(picRand));
        tag.m_128365_(LEVELS_ID, new CompoundTag());
        tag.m_128365_(LEVELS_ID_PLAYERLESS, new CompoundTag());
        tag.m_128359_(UNLOCKED_ABILITIES,"none");
        tag.m_128405_(BONUS_DUCKS, 0);
        tag.m_128405_(REROLLS, 0);

        tag.m_128356_(LAST_AIC_MESSAGE_TIME,0);
        tag.m_128359_(AIC_PERSONALITY,"");
        tag.m_128359_(AIC_MOOD,"");
        tag.m_128365_(UNLOCKED_AICS,new CompoundTag());

        AicMoodManager.verifyAicData(stack);


        if(!PieceReg.checkValidWeapon(pieceCheck)){
            return null;
        }
        // The seed concatenates part names in render-data order, so two weapons with the same
        // parts get the same seed; an unregistered WeaponID leaves it empty.
        String seed = "";
        CompoundTag tagMain = stack.m_41784_();
        String weaponName = tagMain.m_128461_("WeaponID");
        CompoundTag tagParts = tagMain.m_128469_(PART_LIST_ID);
        if(PieceReg.getWeapons().contains(weaponName)){
            for (String place : PieceReg.getWeaponRenderData(weaponName)) {
                String partName = tagParts.m_128461_(place);
                seed = seed + partName;
            }
        }  
        String rName = PieceReg.getRandomWeaponName(blueprint.weaponID,seed);
        stack.m_41714_(Component.m_237113_(rName));
        return stack;
    }

    /**
     * Forces the version nibble to 4 and the top two variant bits to 10, so the result has the
     * form of a random (version 4) UUID.
     */
    public static UUID createInsecureUUID(Random random) {
        long mostSig = (random.nextLong() & ~0x000000000000F000L) | 0x0000000000004000L;  
        long leastSig = (random.nextLong() & 0x3FFFFFFFFFFFFFFFL) | 0x8000000000000000L;  
        return new UUID(mostSig, leastSig);  
    }

    /** Create a ranomzed weapon (based on a seed)  Supports Rarity */
    public static ItemStack createRandomWeapon(SweeperWeapon blueprint, int seed) {
        ItemStack stack = new ItemStack(blueprint);
        return createRandomWeapon(stack,blueprint,seed);
    }
    
    /** Convert a weapon to a new random weapon (based on a seed)  Supports Rarity */
    public static ItemStack createRandomWeapon(ItemStack stack,SweeperWeapon blueprint, int seed) {
        // The same seed, blueprint and registry contents produce the same parts, so seed-based
        // weapons can be reproduced.
        Random rand = new Random(seed);
        HashMap<String,String> partsRequest = new HashMap<>();
        Set<String> placeList = PieceReg.getPlaces(blueprint.weaponID);
        for (String places : placeList){
            Set<String> partList = PieceReg.getParts(blueprint.weaponID, places);
            String[] partArray = partList.toArray(new String[partList.size()]);
            // A place with no parts restarts the whole roll with seed+1.
            if(partArray.length<=0){
                return createRandomWeapon(stack,blueprint,seed+1);
            }
            
            String selectedPart = partArray[rand.nextInt(partArray.length)];
            PieceAsset piece = PieceReg.getPiece(blueprint.weaponID,places,selectedPart);
            // A rare pick is rerolled once, and the second result is kept whatever it is. With
            // four parts and one rare, the rare part ends up chosen with probability 1/16 instead
            // of 1/4.
            if(piece.unlockCond.isRandomRare()){
                selectedPart = partArray[rand.nextInt(partArray.length)];
            }
            partsRequest.put(places, selectedPart);
        }
        return createWeapon(stack,blueprint,partsRequest);
    }

    /**
     * Maps a sacrificed item to a special weapon. Once the weapon kit has been obtained, specific
     * vanilla items whose tag text matches exact strings yield named weapons with lore, an AIC
     * personality and sometimes a fixed ability or passive. The WeaponMaster.WEAPONKIT item picks
     * a weapon type from its display name. Returns null when nothing matches or the player lacks
     * the level capability.
     */
    public static ItemStack createAICWeapon(Player player, ItemStack sacrifice) {
        if(player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).isPresent()){
            PlayerLevelCapability cap = player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();

            if(cap.obtained_weapon_kit){
                // Seed 0 gives the same roll every time, so this weapon's parts are fixed.
                if(ForgeRegistries.ITEMS.getKey( sacrifice.m_41720_()).equals(ForgeRegistries.ITEMS.getKey(Items.f_42010_))){

                    ItemStack prim = createRandomWeapon(WeaponMaster.SWEEPWEP.get(),0);
                    prim.m_41714_(Component.m_237113_("Primis"));
                    setLoreChopped(prim,"An odd design, said to have been formed from pulling a weapon out of pure nothingness.",20);
                    return prim;
                }
                if(ForgeRegistries.ITEMS.getKey( sacrifice.m_41720_()).equals(ForgeRegistries.ITEMS.getKey(Items.f_42662_))){
                    
                    CompoundTag tagSac = sacrifice.m_41784_();
                    // The tag is matched by its full toString text against a fixed string, so any
                    // extra or different field fails the match.
                    if(tagSac.m_128441_("BlockEntityTag") && tagSac.m_128469_("BlockEntityTag").toString()
                    .equals("{Patterns:[{Color:15,Pattern:\"dls\"}],id:\"minecraft:banner\"}"))
                    {
                        HashMap<String,String> requests = new HashMap<>();
                        requests.put("blade","divided");
                        requests.put("guard","divided");
                        requests.put("handle","divided");
                        ItemStack prim = createWeapon(WeaponMaster.SWEEPWEP.get(),requests);
                        prim.m_41714_(Component.m_237113_("Divide By Zero (Reflux)"));
                        setLoreChopped(prim,"Part of a collection of experimental weapons designed to replicate a set of powerful relics. This one mimics the blade of a perculiar but cheerful engineer.",20);
                        setAIC(prim,"div");
                        SweeperWeapon sweeper = (SweeperWeapon)prim.m_41720_();
                        sweeper.setAbility(prim, "landmine");
                        return prim;
                    } 

                }
                if(ForgeRegistries.ITEMS.getKey( sacrifice.m_41720_()).equals(ForgeRegistries.ITEMS.getKey(Items.f_42615_))){
                    
                    CompoundTag tagSac = sacrifice.m_41784_();
                    if(tagSac.m_128441_("title") && tagSac.m_128461_("title").equals("Itero") && tagSac.m_128441_("pages") && tagSac.m_128437_("pages",8).toString()
                    .equals("['{\"text\":\"Every time you wake me, I hate you a little more.\"}','{\"text\":\"So, perhaps it is time we both gave up.\"}']"))
                    {
                        HashMap<String,String> requests = new HashMap<>();
                        requests.put("blade","pyon");
                        requests.put("guard","pyon");
                        requests.put("handle","pyon");
                        ItemStack prim = createWeapon(WeaponMaster.PTUESDAYWEP.get(),requests);
                        prim.m_41714_(Component.m_237113_("A Promise Salvaged From Scattered Ash"));
                        setLoreChopped(prim,"Part of a collection of experimental weapons designed to replicate a set of powerful relics. This one mimics the blade of a truly awful mercenary.",20);
                        setAIC(prim,"pyon");
                        SweeperWeapon sweeper = (SweeperWeapon)prim.m_41720_();
                        sweeper.setAbility(prim, "rewind");
                        return prim;
                    } 

                }
                // Tests the same item as the branch above; the two differ only in the expected
                // title and pages.
                if(ForgeRegistries.ITEMS.getKey( sacrifice.m_41720_()).equals(ForgeRegistries.ITEMS.getKey(Items.f_42615_))){
                    
                    CompoundTag tagSac = sacrifice.m_41784_();
                    if(tagSac.m_128441_("title") && tagSac.m_128461_("title").equals("Complaint Form") && tagSac.m_128441_("pages") && tagSac.m_128437_("pages",8).toString()
                    .equals("['{\"text\":\"This cannot continue.\"}']"))
                    {
                        HashMap<String,String> requests = new HashMap<>();
                        requests.put("blade","mirror");
                        requests.put("guard","mirror");
                        requests.put("handle","mirror");
                        ItemStack prim = createWeapon(WeaponMaster.PTUESDAYWEP.get(),requests);
                        prim.m_41714_(Component.m_237113_("Decayed Retroreflector"));
                        setLoreChopped(prim,"A copy of a copy of a copy of a copy of a copy. Only a shallow replica of a ghost remains now.",20);
                        setAIC(prim,"mirror");
                        SweeperWeapon sweeper = (SweeperWeapon)prim.m_41720_();
                        sweeper.setAbility(prim, "onrush");
                        setPassive(prim,"utala_moli");
                        return prim;
                    } 

                }
                if(ForgeRegistries.ITEMS.getKey( sacrifice.m_41720_()).equals(ForgeRegistries.ITEMS.getKey(Items.f_42689_))){
                    CompoundTag tagSac = sacrifice.m_41784_();
                    if(tagSac.m_128441_("Explosion") && tagSac.m_128469_("Explosion").toString()
                    .equals("{Colors:[I;2651799],Flicker:1b,Trail:1b,Type:4b}"))
                    {   
                        HashMap<String,String> requests = new HashMap<>();
                        requests.put("blade","hailstone");
                        requests.put("guard","hailstone");
                        requests.put("handle","hailstone");
                        ItemStack prim = createWeapon(WeaponMaster.MASSATTACKWEP.get(),requests);
                        prim.m_41714_(Component.m_237113_("Hailstone III"));
                        setLoreChopped(prim,"Stolen from Desian's personal reliquary, this weapon was the original prototype for the Artificial Personality Cores.",20);
                        setAIC(prim,"proto");
                        return prim;
                    }
                }
                // Matches a potion with exactly one effect, MobEffects.f_19609_.
                if(sacrifice.m_41720_() instanceof PotionItem){
                    List<MobEffectInstance> effs = PotionUtils.m_43547_(sacrifice);
                    if(effs.size()==1 && effs.get(0).m_19544_().equals(MobEffects.f_19609_))
                    {
                        HashMap<String,String> requests = new HashMap<>();
                        requests.put("blade","eddy0");
                        requests.put("guard","eddy0");
                        requests.put("handle","eddy");
                        ItemStack prim = createWeapon(WeaponMaster.PRECISEWEP.get(),requests);
                        prim.m_41714_(Component.m_237113_("Vanishing Darkness"));
                        setLoreChopped(prim,"",20);
                        setAIC(prim,"eddy");
                        return prim;
                    }
                }
                // Any stack of this item qualifies; no tag is checked.
                if(ForgeRegistries.ITEMS.getKey( sacrifice.m_41720_()).equals(ForgeRegistries.ITEMS.getKey(Items.f_42156_))){

                    HashMap<String,String> requests = new HashMap<>();
                    requests.put("blade","bishop");
                    requests.put("guard","bishop");
                    requests.put("handle","bishop");
                    ItemStack prim = createWeapon(WeaponMaster.PTUESDAYWEP.get(),requests);
                    prim.m_41714_(Component.m_237113_("Bishop White"));
                    setLoreChopped(prim,"True to its designation as a long term self defense weapon, the APC in this weapon was designed to be more similar to a companion rather than a tactical advisor.",20);
                    setAIC(prim,"bishop");
                    return prim;

                }
            }

            // The kit branch needs the capability but not obtained_weapon_kit. Its display name
            // has to be one of four exact strings, and any other name returns null.
            if(ForgeRegistries.ITEMS.getKey( sacrifice.m_41720_()).equals(ForgeRegistries.ITEMS.getKey(WeaponMaster.WEAPONKIT.get()))){
                ItemStack prim = null;
                HashMap<String,String> requests = new HashMap<>();
                requests.put("blade","kitbash0");
                requests.put("guard","kitbash0");
                requests.put("handle","kitbash"); 
                print(sacrifice.m_41786_().getString());
                if(sacrifice.m_41786_().getString().equals("Broadsword")){
                    prim = createWeapon(WeaponMaster.SWEEPWEP.get(),requests);
                }else if(sacrifice.m_41786_().getString().equals("Rapier")){
                    prim = createWeapon(WeaponMaster.PRECISEWEP.get(),requests);
                }else if(sacrifice.m_41786_().getString().equals("Scythe")){
                    prim = createWeapon(WeaponMaster.MASSATTACKWEP.get(),requests);
                }else if(sacrifice.m_41786_().getString().equals("Polearm")){
                    prim = createWeapon(WeaponMaster.PTUESDAYWEP.get(),requests);
                }
                if(prim!=null){
                    prim.m_41714_(Component.m_237113_("Weapon Kit"));
                    setLoreChopped(prim,"Wait, can we try that again? I think I got the order wrong.",20);
                    setAIC(prim,"kitbash");
                    return prim;
                }
                
            }
        }
        return null;
    }

    /**
     * Gives the stack a personality with the generic mood and a zeroed message timer, so the
     * inventory tick's AIC code starts running for it.
     */
    private static void setAIC(ItemStack prim, String personality) {
        CompoundTag tag = prim.m_41784_();
        tag.m_128359_(AIC_PERSONALITY,personality);
        tag.m_128359_(AIC_MOOD,"generic");
        tag.m_128356_(LAST_AIC_MESSAGE_TIME,0);
        tag.m_128365_(UNLOCKED_AICS,new CompoundTag());
    }

    private static void lockAbilityEditing(ItemStack prim) {
        CompoundTag tag = prim.m_41784_();
        tag.m_128379_(ABILITY_EDIT_LOCKED,true); 
    }
    private static void lockPartEditing(ItemStack prim) {
        CompoundTag tag = prim.m_41784_();
        tag.m_128379_(PART_EDIT_LOCKED,true); 
    }

    /**
     * Word-wraps text into lore lines. Once a line has passed count characters, it breaks at the
     * next space, period or comma, keeping the punctuation and dropping the space, and a new line
     * never starts with a space. With count 3, "ab cd ef" becomes "ab cd" and "ef"; an empty
     * string gives one empty line.
     */
    public static void setLoreChopped(ItemStack prim, String string,int count) {
        List<String> chp = new ArrayList<String>();
        int lineLength = 0;
        StringBuilder current = new StringBuilder();
        for (char chr : string.toCharArray()) {
            if(lineLength>count){
                if(chr==' '||chr=='.'||chr==','){
                    if(chr!=' '){
                        current.append(chr);
                    }
                    chp.add(current.toString());
                    current = new StringBuilder();
                    lineLength = 0;
                }else{
                    current.append(chr);
                }
            }else{
                if(chr!=' '||current.length()>0){
                    current.append(chr);
                } 
            }
            // The counter also advances for skipped spaces and restarts at 1 after a break, so
            // later lines break one character earlier than the first.
            lineLength++;
        }
        // The trailing text becomes the last line, however short it is.
        chp.add(current.toString());
        setLore(prim, chp.toArray(new String[0]));
    }

    /**
     * Replaces display.Lore with one string tag per line, each wrapped in double quotes so it
     * reads as a JSON string; a missing display compound is created and attached first.
     */
    public static void setLore(ItemStack prim,String[] lore){
        CompoundTag tag = prim.m_41784_();
        CompoundTag disTag = new CompoundTag();
        if(tag.m_128441_("display")){
            disTag = tag.m_128469_("display");
        }else{
            tag.m_128365_("display", disTag);
        }
        ListTag listtag = new ListTag();
        for (String lo : lore) {
            listtag.add(StringTag.m_129297_("\"" + lo + "\"")); 
        }
        disTag.m_128365_("Lore", listtag);
    }

    public static void setPassive(ItemStack prim,String passiveName){
        CompoundTag tag = prim.m_41784_();
        tag.m_128359_(PASSIVE_ABILITY, passiveName);
    }
   
    /**
     * Stacks without a PASSIVE_ABILITY key report "nonep", which matches none of the passive names
     * tested in this class.
     */
    public static String getPassive(ItemStack prim){
        CompoundTag tag = prim.m_41784_();
        if(tag.m_128441_(PASSIVE_ABILITY)){
            return tag.m_128461_(PASSIVE_ABILITY);
        }
        return "nonep";
    }

    public static final Capability<AicMoodCapability> AIC_MOOD_CAP = CapabilityManager.get(new CapabilityToken<AicMoodCapability>(){});

    /**
     * A stack arriving without a tag or without a part list is filled with a randomly rolled
     * weapon's tag before capabilities are set up. If the roll returns null, the stack stays as it
     * was.
     */
    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag nbt) {

        if(!stack.m_41782_()|| !stack.m_41783_().m_128441_(PART_LIST_ID)){
            
            ItemStack newRand = createRandomWeapon(stack,this,new Random().nextInt());
            if (newRand != null) { stack.m_41751_(newRand.m_41783_()); } 
        }
        return super.initCapabilities(stack, nbt);
           
    }

    /**
     * Builds the tooltip: rows of gold stars for prestige, the ability and passive names, then for
     * each level path a label with the whole level and a progress bar for the fraction. Durability
     * comes last, added when WeaponMaster.minecraft.f_91066_.f_92125_ is false.
     */
    @Override
    public void m_7373_(ItemStack stack, Level worldIn, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, worldIn, tooltip, flag);

        boolean shouldRender = RuniaConf.clientConfig.useCustomTooltips.get();
        CompoundTag tag = stack.m_41784_();
        String prevUUID = tag.m_128461_(PREV_UUID);
        CompoundTag levelsTag = tag.m_128469_(LEVELS_ID);
        if(!tag.m_128441_(LEVELS_ID_PLAYERLESS)){
            tag.m_128365_(LEVELS_ID_PLAYERLESS,new CompoundTag());
        }
        CompoundTag levelsTagPlayerless = tag.m_128469_(LEVELS_ID_PLAYERLESS);


        int prestigeCount = 0;
        for (AbilityAsset.LevelPath path : AbilityAsset.LevelPath.values()) {
            // Prestige is counted only when the PREV_UUID holder has an entry, and the value is
            // then the larger of that entry and the playerless store.
            if(levelsTag.m_128441_(prevUUID)){
                CompoundTag playerLevelTag = levelsTag.m_128469_(prevUUID);
 
                int valu = Math.max(playerLevelTag.m_128451_(path.id),levelsTagPlayerless.m_128451_(path.id));
                // Each path adds floor(level)/maxLevel, truncated to an int by the compound
                // assignment: with maxLevel 50, level 100 adds 2 and level 75 adds 1.
                prestigeCount+=Math.max(Math.floor(expToLevel(valu))*(1.0/(int)RuniaConf.globalConfig.maxLevel.get()),0);
 
            }
        }
        if(prestigeCount>0){
            tooltip.add(Component.m_237115_("upgrade.weaponmaster.pres_hack"));
            while(prestigeCount>0){
                StringBuilder st = new StringBuilder();
                int starCount = 0;
                // Stars are emitted in rows of at most ten, so 23 prestige gives rows of 10, 10
                // and 3.
                while(prestigeCount>0 && starCount<10){
                    st.append("✦");
                    starCount++;
                    prestigeCount--;
                }
                tooltip.add(Component.m_237113_(st.toString()).m_130940_(ChatFormatting.GOLD));
            }
        }

        MutableComponent compAb =  Component.m_237115_("upgrade.weaponmaster.ability_hack");
        compAb = compAb.m_7220_(Component.m_237115_("ability.weaponmaster."+tag.m_128461_(ABILITY_ID)+".name")); 
        tooltip.add(compAb);

        MutableComponent compPa =  Component.m_237115_("upgrade.weaponmaster.passive_hack");
        compPa = compPa.m_7220_(Component.m_237115_("passive.weaponmaster." + this.getPassive(stack) + ".name")); 
        tooltip.add(compPa);
 
 
        DecimalFormat df = new DecimalFormat("#####");
        
        for (AbilityAsset.LevelPath path : AbilityAsset.LevelPath.values()) {  
            int valu = 0; 
            // The displayed experience is the highest across all recorded players and the
            // playerless store, not just the current holder's.
            valu = getEffectiveExp(stack,prevUUID,path); 

            ChatFormatting mainFormat = ChatFormatting.WHITE; 
            String translateID = "upgrade.weaponmaster.attack_lvl_hack";
            switch(path){
                case OFFENSIVE:
                   translateID = "upgrade.weaponmaster.attack_lvl_hack";
                   mainFormat = ChatFormatting.RED;
                break;
                case REACTIVE:
                    translateID = "upgrade.weaponmaster.defense_lvl_hack";
                    mainFormat = ChatFormatting.GOLD;
                break;
                case ACCELLERATIVE:
                    translateID = "upgrade.weaponmaster.mobility_lvl_hack";
                    mainFormat = ChatFormatting.AQUA;
                break;
                case EVASIVE:
                    translateID = "upgrade.weaponmaster.utility_lvl_hack";
                    mainFormat = ChatFormatting.DARK_PURPLE;
                break;
                default:
                break;
            }
            double level = expToLevel(valu);
            ChatFormatting levelFormat = ChatFormatting.WHITE;
            // A level above the configured max is shown in green.
            if(level>(int)RuniaConf.globalConfig.maxLevel.get()){
                levelFormat = ChatFormatting.GREEN;
            }
            MutableComponent comp =  Component.m_237115_(translateID).m_130940_(mainFormat);
            comp = comp.m_7220_(Component.m_237113_("[").m_130940_(ChatFormatting.RESET));
            comp = comp.m_7220_(Component.m_237113_(df.format(Math.floor(level))).m_130940_(levelFormat));
            comp = comp.m_7220_(Component.m_237113_("]").m_130940_(ChatFormatting.RESET));
            tooltip.add(comp);
            if(shouldRender){
                // The fraction of the current level drives the bar: level 3.25 shows 3 and a bar a
                // quarter full.
                tooltip.add(new SweeperWeaponTooltipComponent(path,(float)(level%1.0d))); 
            }else{
                MutableComponent bar =  Component.m_237113_("");
                // Text fallback bar of 12 cells: a fraction of 0.25 gives 3 '#' followed by 9 '-'.
                int progress = (int)(12.0*(level%1.0d));
                for(int i = 0;i<progress;i++){
                    bar = bar.m_7220_( Component.m_237113_("#").m_130940_(mainFormat));
                }
                for(int i = 0;i<12-progress;i++){
                    bar = bar.m_7220_( Component.m_237113_("-").m_130940_(ChatFormatting.RESET));
                }

                tooltip.add(bar);
            }
             
        }

        // Durability is shown as remaining over maximum, where the maximum is the level-dependent
        // value from getMaxDamage.
        if (!WeaponMaster.minecraft.f_91066_.f_92125_) {
            tooltip.add(Component.m_237110_("item.durability", new Object[]{stack.m_41776_() - stack.m_41773_(), stack.m_41776_()}));
        }
    }
   
    /**
     * Looks up by the player's UUID string.
     */
    public static int getEffectiveExp(ItemStack weapon, Player player, AbilityAsset.LevelPath path) {
        String uuid = player.m_20148_().toString();
        return getEffectiveExp(weapon,uuid,path);
    }
    /**
     * Experience for a path is the maximum over the given uuid's entry, every other player's entry
     * and the playerless store; the stack must already have a tag.
     */
    public static int getEffectiveExp(ItemStack weapon, String uuid, AbilityAsset.LevelPath path) {
        CompoundTag mainTag = weapon.m_41783_(); 
        CompoundTag levelsTag = mainTag.m_128469_(LEVELS_ID);
        if(!mainTag.m_128441_(LEVELS_ID_PLAYERLESS)){
            mainTag.m_128365_(LEVELS_ID_PLAYERLESS,new CompoundTag());
        }
        CompoundTag levelsTagPlayerless = mainTag.m_128469_(LEVELS_ID_PLAYERLESS);

        int valu = 0;
        if(levelsTag.m_128441_(uuid)){
            CompoundTag playerLevelTag = levelsTag.m_128469_(uuid);
 
            valu = playerLevelTag.m_128451_(path.id);
        }
        // Scanning every player key makes the result the same whichever uuid is passed, so a
        // weapon keeps the best experience any holder reached.
        Set<String> playerKeys = levelsTag.m_128431_();
        for (String key : playerKeys) {
            valu = Math.max(levelsTag.m_128469_(key).m_128451_(path.id),valu);
        }
        valu = Math.max(valu,levelsTagPlayerless.m_128451_(path.id));
        return valu;
    }
    /**
     * Credits experience to the path named by SELECTED_LEVEL; if no path id matches, nothing is
     * added.
     */
    public static void addExpSmartSword(ItemStack stack, Player player, int ammount) {
        CompoundTag mainTag = stack.m_41783_(); 
        String selectedLevel = mainTag.m_128461_(SELECTED_LEVEL);
        for (AbilityAsset.LevelPath path : AbilityAsset.LevelPath.values()) {
            if(path.id.equals(selectedLevel)){
                addExp(stack, player,ammount,path);
                break;
            }
        }
    }
    public static void addExp(ItemStack weapon, Player player, int ammount, AbilityAsset.LevelPath path) {
        addExp(weapon,player,ammount,path,true);
    }
    /**
     * Raises the path's experience to the current best value (the highest among all players and
     * the playerless store) plus the amount, writing that into both the player's entry and the
     * playerless store. The amount is first multiplied by expMultiplier and rounded, so 3 at 1.5
     * becomes 5. The capability gets the same amount and, on the server, the player receives an
     * UpdatePlayerLevelPacket; each whole level crossed adds one bonus duck and one reroll.
     */
    public static void addExp(ItemStack weapon, Player player, int ammount, AbilityAsset.LevelPath path,boolean shouldSpread) {
        // Scale Ammount 
        ammount = (int)Math.round((double)(ammount)*(double)(RuniaConf.globalConfig.expMultiplier.get())); 
        
        String uuid = player.m_20148_().toString();
        CompoundTag mainTag = weapon.m_41783_();
        CompoundTag levelsTag = mainTag.m_128469_(LEVELS_ID);
        int valu = 0;
        // Creates the player's entry on first gain so the write below lands in the stored tag.
        if(!levelsTag.m_128441_(uuid)){
            levelsTag.m_128365_(uuid,new CompoundTag());
        }
        if(!mainTag.m_128441_(LEVELS_ID_PLAYERLESS)){
            mainTag.m_128365_(LEVELS_ID_PLAYERLESS,new CompoundTag());
        }
        CompoundTag levelsTagPlayerless = mainTag.m_128469_(LEVELS_ID_PLAYERLESS);
            CompoundTag playerLevelTag = levelsTag.m_128469_(uuid);
            valu = playerLevelTag.m_128451_(path.id);
            Set<String> playerKeys = levelsTag.m_128431_();
            for (String key : playerKeys) {
                valu = Math.max(levelsTag.m_128469_(key).m_128451_(path.id),valu);
            }
            valu = Math.max(levelsTagPlayerless.m_128451_(path.id),valu);
        int oldLevel = (int) Math.floor(expToLevel(valu));
        int newLevel = (int) Math.floor(expToLevel(valu+ammount));
        // Writes happen only for a positive scaled amount; a multiplier that rounds the amount to
        // 0 leaves experience untouched.
        if(valu+ammount>valu){
            playerLevelTag.m_128405_(path.id,valu+ammount); 
            levelsTagPlayerless.m_128405_(path.id,valu+ammount); 
            if(player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).isPresent()){
                PlayerLevelCapability cap = player.getCapability(PlayerLevelCapabilityProvider.LEVEL_CAP, null).resolve().get();
                cap.addExp(path, ammount);
                if(!player.f_19853_.f_46443_){ 
                    ServerPlayer sp = (ServerPlayer)player; 
                    ModMessages.sendToPlayer(new UpdatePlayerLevelPacket(cap.attackLevel,cap.defenseLevel,cap.mobilityLevel,cap.utilityLevel,cap.bonusDucks), sp);
                }
            }
        }
        // Going from level 2.9 to 4.1 counts as 2 levels, adding 2 bonus ducks and 2 rerolls and
        // playing the level-up sound once.
        if(newLevel>oldLevel){
            mainTag.m_128405_(BONUS_DUCKS, mainTag.m_128451_(BONUS_DUCKS)+(newLevel-oldLevel));
            mainTag.m_128405_(REROLLS, mainTag.m_128451_(REROLLS)+(newLevel-oldLevel));
            player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), WeaponMaster.WEAPON_LEVEL.get(), SoundSource.PLAYERS, 1, 1);
        }
        
    }
    /**
     * Logarithmic curve from experience to fractional level, capped at 100. 0 experience gives
     * about 0.0 and 1000 gives about 1.68, and each further level needs more experience than the
     * one before.
     */
    public static double expToLevel(int exp) {
        double scale = 0.000083992636149;
        double base = 0.82272732859937290;
        double multiplier = 17.2665310887048340;
        double offset = 3.3695347317220840;
        return Math.min(Math.log(exp*scale+base)*multiplier+offset,100.0);
    }
    /**
     * Validates place and part against PieceReg before writing the part into the part list;
     * invalid input returns false without writing.
     */
    public boolean setPart(ItemStack stack,String place, String part) {
        if(!PieceReg.getPlaces(weaponID).contains(place)) return false;
        if(!PieceReg.getParts(weaponID, place).contains(part)) return false;
        CompoundTag tagMain = stack.m_41784_();
        CompoundTag tagParts = tagMain.m_128469_(PART_LIST_ID);
        tagParts.m_128359_(place, part);
        return true;
    }
    /**
     * Unregistered ability names are ignored; a valid one also switches PHANTOOL_TOGGLE off.
     */
    public void setAbility(ItemStack stack,String ability) {
        CompoundTag tagMain = stack.m_41784_();
        if(AbilityReg.getAbilities().contains(ability)){
            tagMain.m_128359_(ABILITY_ID, ability);
            tagMain.m_128379_(PHANTOOL_TOGGLE, false);
        }
    }
    public double getSweepSize(){
        return sweepSize;
    }
    public float getSweepArc(){
        return sweepArc;
    }
         
    /**
     * With PHANTOOL_TOGGLE on, the weapon counts as correct for a block if any of Items.f_42385_,
     * f_42386_, f_42384_, f_42387_, f_42383_ or f_42574_ is; otherwise the superclass rule
     * applies.
     */
    @Override
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        CompoundTag tagMain = stack.m_41784_();
        if(tagMain.m_128441_(PHANTOOL_TOGGLE) && tagMain.m_128471_(PHANTOOL_TOGGLE)){
            return Items.f_42385_.m_7968_().m_41735_(state) || Items.f_42386_.m_7968_().m_41735_(state) || Items.f_42384_.m_7968_().m_41735_(state) ||  Items.f_42387_.m_7968_().m_41735_(state)  || Items.f_42383_.m_7968_().m_41735_(state) || Items.f_42574_.m_7968_().m_41735_(state);
        }
        return super.m_8096_(state);
    }

    /**
     * Mining speed is 22 on blocks the stack is correct for and 1 otherwise, and 1 for any block
     * once the stack is at its last durability point.
     */
    @Override
    public float m_8102_(ItemStack stack, BlockState state) {
        if(stack.m_41773_()<stack.m_41776_()-1){ 
            return stack.m_41735_(state) ? 22F : 1.0F;
        }
		return 1.0F;
	}
    /**
     * On the server, breaking a block whose destroy speed is not 0 costs up to six durability
     * points. The try that reaches the last point turns PHANTOOL_TOGGLE off and plays the break
     * sound, and later tries spend nothing; starting at max minus 3, two points are spent and the
     * sound plays once.
     */
    @Override
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity entity) {
        if (!level.f_46443_ && (state.m_60800_(level, pos) != 0.0F)) {
            for(int i = 0;i<6;i++){
                if(tryDamage(stack,entity) && stack.m_41773_()>=stack.m_41776_()-1){
                    stack.m_41784_().m_128379_(PHANTOOL_TOGGLE, false);
                    level.m_6263_(null, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), WeaponMaster.WEAPON_BREAK.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
                }
            }
            
        }
        return true; 
    }

    /**
     * Spends one durability point unless the stack is already at its last point, and reports
     * whether it did.
     */
    public static boolean tryDamage(ItemStack stack, LivingEntity entity) {
        if(stack.m_41773_()<stack.m_41776_()-1){ 
            stack.m_41622_(1, entity, user -> user.m_21166_(EquipmentSlot.MAINHAND));
            return true;
        }
        return false;
    }
}
