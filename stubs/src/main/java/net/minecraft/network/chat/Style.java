// Stand-in for Minecraft's Style, which cannot be had here: formats and click and hover events.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class Style {
    public static final Style EMPTY = new Style(List.of(), null, null);

    private final List<ChatFormatting> formats;
    private final ClickEvent clickEvent;
    private final HoverEvent hoverEvent;

    private Style(List<ChatFormatting> formats, ClickEvent clickEvent, HoverEvent hoverEvent) {
        this.formats = formats;
        this.clickEvent = clickEvent;
        this.hoverEvent = hoverEvent;
    }

    /**
     * Keeps repeats in order; the game's Style holds one colour and one flag per format instead.
     */
    Style withFormat(ChatFormatting format) {
        List<ChatFormatting> withFormat = new ArrayList<>(formats);
        withFormat.add(format);
        return new Style(withFormat, clickEvent, hoverEvent);
    }

    public Style m_131142_(ClickEvent clickEvent) {
        return new Style(formats, clickEvent, hoverEvent);
    }

    public Style m_131144_(HoverEvent hoverEvent) {
        return new Style(formats, clickEvent, hoverEvent);
    }

    public ClickEvent getClickEvent() {
        return clickEvent;
    }
}
