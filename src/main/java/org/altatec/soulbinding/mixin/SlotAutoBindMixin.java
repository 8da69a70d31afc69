/*
 * Binds auto-bind items as a player takes them out of a menu slot. At the head of Slot.onTake the
 * taken stack goes through the same soulbound, f_46443_, registry-id and config checks as the
 * other auto-bind hooks, and is bound to the taking player. The gold message is only sent to a
 * ServerPlayer, and no free-slot test is made here.
 */
package org.altatec.soulbinding.mixin;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.altatec.soulbinding.config.SoulbindingConfig;
import org.altatec.soulbinding.lang.LanguageManager;
import org.altatec.soulbinding.util.SoulbindingUtil;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Slot.class)
public class SlotAutoBindMixin {

    @Inject(method = "onTake", at = @At("HEAD"))
    private void autoBindOnTake(Player player, ItemStack stack, CallbackInfo ci) {
        // A stack already bound, to this player or to another, is left as it is.
        if (stack.m_41619_() || SoulbindingUtil.isSoulbound(stack)) return;
        if (player.m_9236_().f_46443_) return;

        String itemId = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();

        if (SoulbindingConfig.getInstance().isAutoBindItem(itemId)) {
            SoulbindingUtil.bindItemToPlayer(stack, player);
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.m_5661_(Component.m_237113_(
                        LanguageManager.getInstance().translate("soulbinding.message.auto_bound", stack.m_41786_().getString())
                ).m_130940_(ChatFormatting.GOLD), true);
            }
        }
    }
}
