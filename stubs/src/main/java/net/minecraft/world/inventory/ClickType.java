// Stand-in for Minecraft's ClickType, which cannot be had here.
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP, THROW
}
