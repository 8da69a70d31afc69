// Stand-in for Minecraft's ItemEntity, which cannot be had here: a stack lying in the world.
package net.minecraft.world.entity.item;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack stack;
    private int pickupDelay;

    public ItemEntity(Level level, ItemStack stack) {
        super(level, UUID.randomUUID());
        this.stack = stack;
    }

    public ItemStack m_32055_() {
        return stack;
    }

    /** Has pick-up delay: the ticks before anyone may pick the stack up are not over. */
    public boolean m_32063_() {
        return pickupDelay > 0;
    }

    public void setPickUpDelay(int ticks) {
        pickupDelay = ticks;
    }

    /** A player touching the stack picks it up when no delay is left and it fits into the inventory. */
    public void playerTouch(Player player) {
        if (pickupDelay == 0 && player.m_150109_().add(stack)) {
            level.entities.remove(this);
        }
    }
}
