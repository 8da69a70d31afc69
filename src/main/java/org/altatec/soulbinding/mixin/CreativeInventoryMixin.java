package org.altatec.soulbinding.mixin;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundSetCreativeModeSlotPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.item.ItemStack;

import org.altatec.soulbinding.config.SoulbindingConfig;
import org.altatec.soulbinding.lang.LanguageManager;
import org.altatec.soulbinding.util.SoulbindingUtil;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Runs at TAIL, after the vanilla handler has applied the creative slot packet. The stack is read
 * back from the player's inventory menu rather than from the packet.
 */
@Mixin(ServerGamePacketListenerImpl.class)
public class CreativeInventoryMixin {

    @Shadow public ServerPlayer f_9743_;

    @Inject(method = "handleSetCreativeModeSlot", at = @At("TAIL"))
    private void autoBindCreativeItem(ServerboundSetCreativeModeSlotPacket packet, CallbackInfo ci) {
        // The slot number comes from the packet and numbers the inventory menu's slots, not the
        // inventory's, so it is range-checked against the menu before use. Negative or too-large
        // values bind nothing.
        if (packet.m_134561_() >= 0 && packet.m_134561_() < f_9743_.f_36095_.f_38839_.size()) {
            ItemStack stack = f_9743_.f_36095_.m_38853_(packet.m_134561_()).m_7993_();
            if (!stack.m_41619_() && !SoulbindingUtil.isSoulbound(stack)) {
                String itemId = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();
                if (SoulbindingConfig.getInstance().isAutoBindItem(itemId)) {
                    // No level-side check is needed here, because f_9743_ is always a
                    // ServerPlayer.
                    SoulbindingUtil.bindItemToPlayer(stack, f_9743_);
                    f_9743_.m_5661_(Component.m_237113_(
                            LanguageManager.getInstance().translate("soulbinding.message.auto_bound", stack.m_41786_().getString())
                    ).m_130940_(ChatFormatting.GOLD), true);
                }
            }
        }
    }
}
