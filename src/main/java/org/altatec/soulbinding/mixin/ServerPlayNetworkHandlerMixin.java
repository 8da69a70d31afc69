/*
 * Stops soulbound stacks from leaving a player through two server packet handlers: drop actions
 * and clicks outside a container window. Each hook is injected just after the handler's
 * PacketUtils.ensureRunningOnSameThread call and is cancellable, so cancelling skips the rest of
 * that handler. On a block the player gets a red cannot_drop message, and m_150429_ is called on
 * f_36096_ before cancelling. Neither hook checks ownership, so the owner's own soulbound stacks
 * are held back too.
 */
package org.altatec.soulbinding.mixin;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundContainerClickPacket;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.item.ItemStack;

import org.altatec.soulbinding.lang.LanguageManager;
import org.altatec.soulbinding.util.SoulbindingUtil;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerGamePacketListenerImpl.class)
public class ServerPlayNetworkHandlerMixin {

    /**
     * Descriptor of the call both injection points anchor to; it has to match that call exactly
     * for the hooks to be placed.
     */
    private static final String ENSURE_SERVER_THREAD = "Lnet/minecraft/network/protocol/PacketUtils;ensureRunningOnSameThread("
            + "Lnet/minecraft/network/protocol/Packet;Lnet/minecraft/network/PacketListener;Lnet/minecraft/server/level/ServerLevel;)V";

    @Shadow public ServerPlayer f_9743_;

    /**
     * Both drop actions are checked, but only against the stack from m_21205_. Both hooks run once
     * the handler is on the server thread, so the player's stacks are not read from the network
     * thread.
     */
    @Inject(method = "handlePlayerAction", at = @At(value = "INVOKE", target = ENSURE_SERVER_THREAD, shift = At.Shift.AFTER), cancellable = true)
    private void preventSoulboundDropAction(ServerboundPlayerActionPacket packet, CallbackInfo ci) {
        // Every other action passes to vanilla unchanged.
        if (packet.m_134285_() == ServerboundPlayerActionPacket.Action.DROP_ITEM ||
                packet.m_134285_() == ServerboundPlayerActionPacket.Action.DROP_ALL_ITEMS) {

            ItemStack stack = f_9743_.m_21205_();
            if (!stack.m_41619_() && SoulbindingUtil.isSoulbound(stack)) {
                f_9743_.m_5661_(
                        Component.m_237113_(LanguageManager.getInstance().translate("soulbinding.message.cannot_drop"))
                                .m_130940_(ChatFormatting.RED),
                        true
                );
                f_9743_.f_36096_.m_150429_();
                ci.cancel();
            }
        }
    }

    /**
     * Clicks on any other slot index are not examined here.
     */
    @Inject(method = "handleContainerClick", at = @At(value = "INVOKE", target = ENSURE_SERVER_THREAD, shift = At.Shift.AFTER), cancellable = true)
    private void preventSoulboundDropClick(ServerboundContainerClickPacket packet, CallbackInfo ci) {
        // Slot -999 is a click outside the container window
        if (packet.m_133962_() == -999) {
            // No slot is involved at -999, so the stack checked is m_142621_ of f_36096_, not a
            // slot's stack.
            ItemStack cursorStack = f_9743_.f_36096_.m_142621_();
            if (!cursorStack.m_41619_() && SoulbindingUtil.isSoulbound(cursorStack)) {
                f_9743_.m_5661_(
                        Component.m_237113_(LanguageManager.getInstance().translate("soulbinding.message.cannot_drop"))
                                .m_130940_(ChatFormatting.RED),
                        true
                );
                // Same order as in the drop-action hook: message, then m_150429_, then cancel.
                f_9743_.f_36096_.m_150429_();
                ci.cancel();
            }
        }
    }
}
