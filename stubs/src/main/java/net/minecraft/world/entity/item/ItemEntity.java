// Stand-in for Minecraft's ItemEntity, which cannot be had here: a stack lying in the world.
package net.minecraft.world.entity.item;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack stack;

    public ItemEntity(Level level, ItemStack stack) {
        super(level, UUID.randomUUID());
        this.stack = stack;
    }

    public ItemStack m_32055_() {
        return stack;
    }

    /** A player touching the stack picks it up when it fits into the inventory. */
    public void playerTouch(Player player) {
        if (player.m_150109_().add(stack)) {
            level.entities.remove(this);
        }
    }
}
