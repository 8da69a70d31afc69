// Stand-in for Minecraft's container-click packet, which cannot be had here.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.inventory.ClickType;

/** m_133962_ is the slot number, -999 outside the window. */
public record ServerboundContainerClickPacket(int m_133962_, int button, ClickType clickType) implements Packet<ServerGamePacketListenerImpl> {
    public void handle(ServerGamePacketListenerImpl listener) {
        listener.handleContainerClick(this);
    }
}
