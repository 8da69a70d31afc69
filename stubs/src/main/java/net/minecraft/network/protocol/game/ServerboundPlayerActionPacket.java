// Stand-in for Minecraft's player-action packet, which cannot be had here.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

/** m_134285_ is the action. */
public record ServerboundPlayerActionPacket(Action m_134285_) implements Packet<ServerGamePacketListenerImpl> {
    public enum Action {
        DROP_ALL_ITEMS, DROP_ITEM
    }

    public void handle(ServerGamePacketListenerImpl listener) {
        listener.handlePlayerAction(this);
    }
}
