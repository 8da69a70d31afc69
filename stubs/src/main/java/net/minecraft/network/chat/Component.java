// Stand-in for Minecraft's Component, which cannot be had here.
package net.minecraft.network.chat;

public interface Component {
    /** The whole text, appended parts included. */
    String getString();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent m_237119_() {
        return new MutableComponent("");
    }
}
