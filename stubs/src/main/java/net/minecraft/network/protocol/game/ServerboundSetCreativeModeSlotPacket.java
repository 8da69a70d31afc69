// Stand-in for Minecraft's creative-slot packet, which cannot be had here.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.item.ItemStack;

/** m_134561_ is the slot number in the player's inventory menu. */
public record ServerboundSetCreativeModeSlotPacket(int m_134561_, ItemStack item) implements Packet<ServerGamePacketListenerImpl> {
    public void handle(ServerGamePacketListenerImpl listener) {
        listener.handleSetCreativeModeSlot(this);
    }
}
