// Stand-in for Minecraft's ServerGamePacketListenerImpl, which cannot be had here: handles what a
// player's client sends.
package net.minecraft.server.network;

import net.minecraft.network.protocol.game.ServerboundContainerClickPacket;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.network.protocol.game.ServerboundSetCreativeModeSlotPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class ServerGamePacketListenerImpl {
    public ServerPlayer f_9743_;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.f_9743_ = player;
    }

    public void handleSetCreativeModeSlot(ServerboundSetCreativeModeSlotPacket packet) {
        if (packet.m_134561_() >= 0 && packet.m_134561_() < f_9743_.m_150109_().m_6643_()) {
            f_9743_.m_150109_().m_6836_(packet.m_134561_(), packet.item());
        }
    }

    /** The drop key drops one item of the main hand, or all of it. */
    public void handlePlayerAction(ServerboundPlayerActionPacket packet) {
        ItemStack held = f_9743_.m_21205_();
        if (!held.m_41619_()) {
            f_9743_.drop(held.split(packet.m_134285_() == ServerboundPlayerActionPacket.Action.DROP_ITEM ? 1 : held.getCount()));
        }
    }

    public void handleContainerClick(ServerboundContainerClickPacket packet) {
        f_9743_.f_36096_.doClick(packet.m_133962_(), packet.button(), packet.clickType(), f_9743_);
    }
}
