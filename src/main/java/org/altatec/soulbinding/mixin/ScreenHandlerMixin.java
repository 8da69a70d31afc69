/*
 * Cancels THROW clicks on soulbound stacks in any AbstractContainerMenu. The hook runs at the head
 * of doClick, and when it cancels, doClick's own body is skipped; every other click type passes
 * through untouched. Ownership is not checked, so a stack soulbound to anyone is held back.
 */
package org.altatec.soulbinding.mixin;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;

import org.altatec.soulbinding.lang.LanguageManager;
import org.altatec.soulbinding.util.SoulbindingUtil;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractContainerMenu.class)
public class ScreenHandlerMixin {

    @Inject(method = "doClick", at = @At("HEAD"), cancellable = true)
    private void preventSoulboundThrow(int slotIndex, int button, ClickType clickType, Player player, CallbackInfo ci) {
        if (clickType == ClickType.THROW) {
            AbstractContainerMenu handler = (AbstractContainerMenu)(Object)this;
            // An index outside 0 to size minus one, such as -999, leaves stack as f_41583_ instead
            // of reading the slot list.
            ItemStack stack = ItemStack.f_41583_;

            if (slotIndex >= 0 && slotIndex < handler.f_38839_.size()) {
                stack = handler.m_38853_(slotIndex).m_7993_();
            }

            if (!stack.m_41619_() && SoulbindingUtil.isSoulbound(stack)) {
                // The message depends on f_46443_, but the cancel below does not.
                if (!player.m_9236_().f_46443_) {
                    player.m_5661_(
                            Component.m_237113_(LanguageManager.getInstance().translate("soulbinding.message.cannot_drop"))
                                    .m_130940_(ChatFormatting.RED),
                            true
                    );
                }
                ci.cancel();
            }
        }
    }
}
