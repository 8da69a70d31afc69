// Stand-in for Minecraft's Inventory, which cannot be had here: 41 slots, the first 36 the main
// inventory, the first 9 of them the hotbar, the selected one the main hand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private static final int MAIN_SIZE = 36;

    public final Player f_35978_;
    public int selected;
    private final ItemStack[] items = new ItemStack[41];

    public Inventory(Player player) {
        this.f_35978_ = player;
        Arrays.fill(items, ItemStack.f_41583_);
    }

    public int m_6643_() {
        return items.length;
    }

    public ItemStack m_8020_(int slot) {
        return items[slot];
    }

    public void m_6836_(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    /** Gets the first free slot of the main inventory, or -1. */
    public int m_36062_() {
        for (int i = 0; i < MAIN_SIZE; i++) {
            if (items[i].m_41619_()) {
                return i;
            }
        }
        return -1;
    }

    public ItemStack getSelected() {
        return items[selected];
    }

    public boolean m_36054_(ItemStack stack) {
        return add(stack);
    }

    public boolean add(ItemStack stack) {
        return add(-1, stack);
    }

    /** Moves the stack into the given slot, or the first free one for -1, and empties the stack. */
    public boolean add(int slot, ItemStack stack) {
        slot = slot == -1 ? m_36062_() : slot;
        if (stack.m_41619_() || slot == -1 || !items[slot].m_41619_()) {
            return false;
        }
        m_6836_(slot, stack.m_41777_());
        stack.setCount(0);
        return true;
    }

    /** Drops every stack into the world, as on death. */
    public void dropAll() {
        for (int i = 0; i < items.length; i++) {
            if (!items[i].m_41619_()) {
                f_35978_.drop(items[i]);
                items[i] = ItemStack.f_41583_;
            }
        }
    }
}
