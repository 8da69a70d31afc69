/*
 * Marks an item stack as owned by one player and answers questions about that mark, keeping a flag
 * plus the owner's UUID text and name under three fixed tag keys. Binding writes all three; every
 * query first passes through isSoulbound, so an unmarked stack yields false, null, or true for
 * canPlayerUseItem. Ownership is decided by UUID text alone, while the stored name only feeds the
 * display text.
 */
package org.altatec.soulbinding.util;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SoulbindingUtil {
    
    /**
     * These keys are read back from items saved earlier, so renaming one leaves existing bindings
     * unreadable.
     */
    private static final String SOULBOUND_KEY = "Soulbound";
    private static final String OWNER_UUID_KEY = "SoulboundOwnerUUID";
    private static final String OWNER_NAME_KEY = "SoulboundOwnerName";
    
    /**
     * 绑定物品到玩家
     */
    public static void bindItemToPlayer(ItemStack stack, Player player) {
        if (stack.m_41619_()) return;
        CompoundTag tag = stack.m_41784_();
        tag.m_128379_(SOULBOUND_KEY, true);
        tag.m_128359_(OWNER_UUID_KEY, player.m_20148_().toString());
        // The name is captured once here and not refreshed, so it can differ from the owner's
        // current name.
        tag.m_128359_(OWNER_NAME_KEY, player.m_7755_().getString());
    }
    
    /**
     * 检查物品是否灵魂绑定
     */
    public static boolean isSoulbound(ItemStack stack) {
        if (stack.m_41619_() || !stack.m_41782_()) return false;
        return stack.m_41783_().m_128471_(SOULBOUND_KEY);
    }
    
    /**
     * 检查物品是否属于指定玩家
     */
    public static boolean isBoundToPlayer(ItemStack stack, Player player) {
        if (!isSoulbound(stack)) return false;
        
        CompoundTag tag = stack.m_41783_();
        String ownerUUID = tag.m_128461_(OWNER_UUID_KEY);
        // Calling equals on the player's UUID string means a missing stored value gives false
        // instead of an exception.
        return player.m_20148_().toString().equals(ownerUUID);
    }
    
    /**
     * 获取物品绑定的玩家UUID
     */
    public static UUID getBoundPlayerUUID(ItemStack stack) {
        if (!isSoulbound(stack)) return null;
        
        try {
            // A stored string that is not a valid UUID makes fromString throw, which the catch
            // turns into null.
            return UUID.fromString(stack.m_41783_().m_128461_(OWNER_UUID_KEY));
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * 获取物品绑定的玩家名称
     */
    public static String getBoundPlayerName(ItemStack stack) {
        if (!isSoulbound(stack)) return null;
        return stack.m_41783_().m_128461_(OWNER_NAME_KEY);
    }
    
    /**
     * 移除物品的灵魂绑定
     */
    public static void unbindItem(ItemStack stack) {
        if (!isSoulbound(stack)) return;
        
        CompoundTag tag = stack.m_41783_();
        tag.m_128473_(SOULBOUND_KEY);
        tag.m_128473_(OWNER_UUID_KEY);
        tag.m_128473_(OWNER_NAME_KEY);
    }
    
    /**
     * 检查玩家是否可以使用该物品
     */
    public static boolean canPlayerUseItem(Player player, ItemStack stack) {
        // Unbound items are usable by anyone; bound ones only by the owner whose UUID matches.
        if (!isSoulbound(stack)) return true;
        return isBoundToPlayer(stack, player);
    }
    
    /**
     * 获取灵魂绑定物品的显示文本
     */
    public static Component getSoulboundText(ItemStack stack) {
        // Callers get null for unbound stacks and must check before adding the line to a tooltip.
        if (!isSoulbound(stack)) return null;
        
        String ownerName = getBoundPlayerName(stack);
        return Component.m_237113_("灵魂绑定: " + ownerName)
            .m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC);
    }
}
