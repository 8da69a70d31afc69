package org.altatec.soulbinding.mixin;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.altatec.soulbinding.config.SoulbindingConfig;
import org.altatec.soulbinding.lang.LanguageManager;
import org.altatec.soulbinding.util.SoulbindingUtil;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemEntity.class)
public abstract class ItemEntityMixin {

    @Shadow public abstract ItemStack m_32055_();

    @Shadow public abstract boolean m_32063_();

    /**
     * Cancellable so that a stack bound to someone else cannot be picked up.
     */
    @Inject(method = "playerTouch", at = @At("HEAD"), cancellable = true)
    private void handlePlayerCollision(Player player, CallbackInfo ci) {
        ItemStack stack = m_32055_();
        LanguageManager lang = LanguageManager.getInstance();

        // Handle soulbound items
        if (SoulbindingUtil.isSoulbound(stack)) {
            // The cancel runs whatever f_46443_ says, so pickup is refused on both sides. Only the
            // message is limited to one side.
            if (!SoulbindingUtil.isBoundToPlayer(stack, player)) {
                if (!player.m_9236_().f_46443_) {
                    String ownerName = SoulbindingUtil.getBoundPlayerName(stack);
                    player.m_5661_(Component.m_237113_(
                            lang.translate("soulbinding.message.cannot_pickup", ownerName)
                    ).m_130940_(ChatFormatting.RED), true);
                }
                ci.cancel();
            }
            // The owner falls through to vanilla pickup. A soulbound stack never reaches
            // auto-bind, so its owner is never reassigned.
            return;
        }

        // Handle auto-bind items. Only a stack that vanilla will pick up is bound: no pickup delay
        // left and a free slot for it. A stack bound but left lying would lock out everyone else.
        if (!stack.m_41619_() && !SoulbindingUtil.isSoulbound(stack) && !player.m_9236_().f_46443_
                && !m_32063_() && player.m_150109_().m_36062_() >= 0) {
            String itemId = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();

            if (SoulbindingConfig.getInstance().isAutoBindItem(itemId)) {
                // The ground stack is bound at touch, just before vanilla picks it up.
                SoulbindingUtil.bindItemToPlayer(stack, player);
                player.m_5661_(Component.m_237113_(
                        lang.translate("soulbinding.message.auto_bound", stack.m_41786_().getString())
                ).m_130940_(ChatFormatting.GOLD), true);
            }
        }
    }
}
