package org.altatec.soulbinding.mixin;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import org.altatec.soulbinding.lang.LanguageManager;
import org.altatec.soulbinding.util.SoulbindingUtil;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerPlayer.class)
public class ServerPlayerEntityMixin {

    /**
     * Runs before the container closes, so a soulbound cursor stack can be moved into the
     * inventory first.
     */
    @Inject(method = "doCloseContainer", at = @At("HEAD"))
    private void preventSoulboundDropOnClose(CallbackInfo ci) {
        ServerPlayer player = (ServerPlayer)(Object)this;
        if (player.f_36096_ != null) {
            ItemStack cursorStack = player.f_36096_.m_142621_();
            if (!cursorStack.m_41619_() && SoulbindingUtil.isSoulbound(cursorStack)) {
                // On success the cursor is emptied, leaving the closing code nothing to handle. On
                // failure only a warning is shown and the cursor stack is left as it was.
                if (player.m_150109_().m_36054_(cursorStack)) {
                    player.f_36096_.m_142503_(ItemStack.f_41583_);
                } else {
                    player.m_5661_(
                            Component.m_237113_(LanguageManager.getInstance().translate("soulbinding.message.cannot_drop"))
                                    .m_130940_(ChatFormatting.YELLOW),
                            true
                    );
                }
            }
        }
    }

    /**
     * A respawned player is a new object. The owner's soulbound stacks that PlayerInventoryMixin
     * put back into the dead player's inventory move to the same slots of the new one. Slots the
     * game already filled, as when the whole inventory is kept, stay as they are.
     */
    @Inject(method = "restoreFrom", at = @At("TAIL"))
    private void keepSoulboundItemsOnRespawn(ServerPlayer oldPlayer, boolean keepEverything, CallbackInfo ci) {
        Inventory inventory = ((ServerPlayer)(Object)this).m_150109_();
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack stack = oldPlayer.m_150109_().m_8020_(i);
            if (SoulbindingUtil.isBoundToPlayer(stack, oldPlayer) && inventory.m_8020_(i).m_41619_()) {
                inventory.m_6836_(i, stack);
            }
        }
    }
}
