/*
 * Hooks both Inventory.add overloads at HEAD, so every stack offered to the inventory passes
 * through tryAutoBind before the vanilla insertion code sees it. tryAutoBind stops early in four
 * cases: m_41619_ flags the stack, the stack is already soulbound, the level has f_46443_ set, or
 * m_36062_ is negative. Otherwise it binds the stack to the inventory's owner if the config lists
 * the item's registry id, and sends a gold translated message.
 */
package org.altatec.soulbinding.mixin;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.altatec.soulbinding.config.SoulbindingConfig;
import org.altatec.soulbinding.lang.LanguageManager;
import org.altatec.soulbinding.util.SoulbindingUtil;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Inventory.class)
public class AutoBindMixin {

    /**
     * The slot argument is ignored; binding depends only on the stack.
     */
    @Inject(method = "add(ILnet/minecraft/world/item/ItemStack;)Z", at = @At("HEAD"))
    private void autoBindOnInsert(int slot, ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        tryAutoBind((Inventory)(Object)this, stack);
    }

    @Inject(method = "add(Lnet/minecraft/world/item/ItemStack;)Z", at = @At("HEAD"))
    private void autoBindOnInsertSimple(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        tryAutoBind((Inventory)(Object)this, stack);
    }

    private void tryAutoBind(Inventory inventory, ItemStack stack) {
        // Skipping soulbound stacks means a stack bound to someone else is never rebound to this
        // player.
        if (stack.m_41619_() || SoulbindingUtil.isSoulbound(stack)) return;

        Player player = inventory.f_35978_;
        if (player.m_9236_().f_46443_) return;
        // With no free slot the stack may stay where it is, e.g. on the ground, and must not be
        // left bound there.
        if (inventory.m_36062_() < 0) return;

        String itemId = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();

        if (SoulbindingConfig.getInstance().isAutoBindItem(itemId)) {
            SoulbindingUtil.bindItemToPlayer(stack, player);
            player.m_5661_(Component.m_237113_(
                    LanguageManager.getInstance().translate("soulbinding.message.auto_bound", stack.m_41786_().getString())
            ).m_130940_(ChatFormatting.GOLD), true);
        }
    }
}
