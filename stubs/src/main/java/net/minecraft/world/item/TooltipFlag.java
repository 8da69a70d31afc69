// Stand-in for Minecraft's TooltipFlag, which cannot be had here.
package net.minecraft.world.item;

public enum TooltipFlag {
    NORMAL
}
