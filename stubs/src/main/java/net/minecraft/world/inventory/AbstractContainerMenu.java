// Stand-in for Minecraft's AbstractContainerMenu, which cannot be had here: the slots of an open
// container and the stack on the cursor.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    /** What the player's client was last sent. */
    public final List<ItemStack> remoteSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu() {
    }

    /** A container with the inventory's slots in their own order. */
    public AbstractContainerMenu(Inventory inventory) {
        for (int i = 0; i < inventory.m_6643_(); i++) {
            f_38839_.add(new Slot(inventory, i));
        }
    }

    public Slot m_38853_(int index) {
        return f_38839_.get(index);
    }

    public ItemStack m_142621_() {
        return carried;
    }

    public void m_142503_(ItemStack stack) {
        carried = stack;
    }

    public void m_150429_() {
        remoteSlots.clear();
        f_38839_.forEach(slot -> remoteSlots.add(slot.m_7993_().m_41777_()));
        remoteSlots.add(carried.m_41777_());
    }

    /**
     * THROW drops one item of the slot (button 0) or all of it; PICKUP swaps the cursor and the
     * slot, or drops the cursor at slot -999, outside the window.
     */
    public void doClick(int slotIndex, int button, ClickType clickType, Player player) {
        if (clickType == ClickType.THROW && slotIndex >= 0) {
            ItemStack stack = m_38853_(slotIndex).m_7993_();
            if (!stack.m_41619_()) {
                player.drop(stack.split(button == 0 ? 1 : stack.getCount()));
            }
        } else if (clickType == ClickType.PICKUP && slotIndex == -999) {
            if (!carried.m_41619_()) {
                player.drop(carried);
                carried = ItemStack.f_41583_;
            }
        } else if (clickType == ClickType.PICKUP) {
            Slot slot = m_38853_(slotIndex);
            ItemStack taken = slot.m_7993_();
            slot.set(carried);
            carried = taken;
            if (!taken.m_41619_()) {
                slot.onTake(player, taken);
            }
        }
    }
}
