// Stand-in for Minecraft's ChatFormatting, which cannot be had here.
package net.minecraft;

public enum ChatFormatting {
    GOLD, RED, GREEN, GRAY, WHITE, YELLOW, AQUA, DARK_PURPLE, ITALIC
}
