// Stand-in for Minecraft's ClickEvent, which cannot be had here.
package net.minecraft.network.chat;

public record ClickEvent(Action action, String value) {
    public enum Action {
        RUN_COMMAND
    }
}
