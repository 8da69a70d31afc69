/*
 * Adds soulbinding lines to an ItemStack's tooltip once getTooltipLines has built it. At RETURN
 * the hook takes the list from the callback's return value and appends to it in place, so its
 * lines come after all the lines vanilla added. Only soulbound stacks get extra lines.
 */
package org.altatec.soulbinding.mixin;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.altatec.soulbinding.lang.LanguageManager;
import org.altatec.soulbinding.util.SoulbindingUtil;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public class ItemStackMixin {

    @Inject(method = "getTooltipLines", at = @At("RETURN"))
    private void addSoulboundTooltip(Player player, TooltipFlag flag, CallbackInfoReturnable<List<Component>> cir) {
        ItemStack stack = (ItemStack)(Object)this;

        if (SoulbindingUtil.isSoulbound(stack)) {
            List<Component> tooltip = cir.getReturnValue();
            LanguageManager lang = LanguageManager.getInstance();
            String ownerName = SoulbindingUtil.getBoundPlayerName(stack);

            tooltip.add(Component.m_237119_());
            tooltip.add(Component.m_237113_(
                    lang.translate("soulbinding.tooltip.soulbound", ownerName)
            ).m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC));

            // With a null player no ownership test runs and only the owner line is shown. When the
            // viewer is not the owner, a red italic cannot_use line is added as well.
            if (player != null && !SoulbindingUtil.isBoundToPlayer(stack, player)) {
                tooltip.add(Component.m_237113_(lang.translate("soulbinding.tooltip.cannot_use"))
                        .m_130944_(ChatFormatting.RED, ChatFormatting.ITALIC));
            }
        }
    }
}
