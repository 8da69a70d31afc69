// Stand-in for Minecraft's player-action packet, which cannot be had here.
package net.minecraft.network.protocol.game;

/** m_134285_ is the action. */
public record ServerboundPlayerActionPacket(Action m_134285_) {
    public enum Action {
        DROP_ALL_ITEMS, DROP_ITEM
    }
}
