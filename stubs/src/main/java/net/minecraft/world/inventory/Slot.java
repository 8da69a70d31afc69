// Stand-in for Minecraft's Slot, which cannot be had here: one slot of an inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final Inventory container;
    private final int index;

    public Slot(Inventory container, int index) {
        this.container = container;
        this.index = index;
    }

    public ItemStack m_7993_() {
        return container.m_8020_(index);
    }

    public void set(ItemStack stack) {
        container.m_6836_(index, stack);
    }

    /** Called when a player takes the stack out of this slot. */
    public void onTake(Player player, ItemStack stack) {
    }
}
