// Stand-in for Minecraft's HoverEvent, which cannot be had here.
package net.minecraft.network.chat;

public record HoverEvent(Action action, Component value) {
    public enum Action {
        /** Shows a text. */
        f_130831_
    }
}
