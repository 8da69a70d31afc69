/*
 * Keeps the owner's soulbound stacks out of Inventory.dropAll. Before dropAll runs, each slot
 * holding a stack bound to this inventory's player is copied aside and cleared to f_41583_, so
 * dropAll does not see it. The copies are passed to the server's execute as one task. That task
 * returns each copy to its old slot when that slot's stack reports m_41619_, and otherwise hands
 * it to the player's m_36356_.
 */
package org.altatec.soulbinding.mixin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.altatec.soulbinding.config.SoulbindingConfig;
import org.altatec.soulbinding.util.SoulbindingUtil;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Inventory.class)
public class PlayerInventoryMixin {

    @Shadow @Final public Player f_35978_;

    @Inject(method = "dropAll", at = @At("HEAD"))
    private void keepSoulboundItemsOnDeath(CallbackInfo ci) {
        if (!SoulbindingConfig.getInstance().keepOnDeath) return;
        Inventory inventory = (Inventory)(Object)this;

        // Store soulbound items and their original slots
        List<ItemStack> soulboundItems = new ArrayList<>();
        // Parallel lists: soulboundSlots.get(i) is the slot the copy at soulboundItems.get(i) came
        // from.
        List<Integer> soulboundSlots = new ArrayList<>();

        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack stack = inventory.m_8020_(i);
            if (!stack.m_41619_() && SoulbindingUtil.isSoulbound(stack)) {
                // Soulbound stacks owned by another player stay in their slot and go through
                // dropAll.
                if (SoulbindingUtil.isBoundToPlayer(stack, f_35978_)) {
                    soulboundItems.add(stack.m_41777_());
                    soulboundSlots.add(i);
                    inventory.m_6836_(i, ItemStack.f_41583_);
                }
            }
        }

        // Schedule return on the server thread
        if (!soulboundItems.isEmpty() && f_35978_.m_20194_() != null) {
            f_35978_.m_20194_().execute(() -> {
                for (int i = 0; i < soulboundItems.size(); i++) {
                    ItemStack stack = soulboundItems.get(i);
                    int slot = soulboundSlots.get(i);

                    // Try to put back in original slot, or use next available
                    if (inventory.m_8020_(slot).m_41619_()) {
                        inventory.m_6836_(slot, stack);
                    } else {
                        // Fallback to proper add method
                        f_35978_.m_36356_(stack);
                    }
                }
            });
        }
    }
}
