// Stand-in for Minecraft's ServerGamePacketListenerImpl, which cannot be had here: handles what a
// player's client sends, on the server thread.
package net.minecraft.server.network;

import net.minecraft.network.PacketListener;
import net.minecraft.network.protocol.PacketUtils;
import net.minecraft.network.protocol.game.ServerboundContainerClickPacket;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.network.protocol.game.ServerboundSetCreativeModeSlotPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class ServerGamePacketListenerImpl implements PacketListener {
    public ServerPlayer f_9743_;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.f_9743_ = player;
    }

    /** A creative client sets a slot of the player's inventory menu, other than the crafting result. */
    public void handleSetCreativeModeSlot(ServerboundSetCreativeModeSlotPacket packet) {
        PacketUtils.ensureRunningOnSameThread(packet, this, f_9743_.serverLevel());
        if (packet.m_134561_() >= 1 && packet.m_134561_() <= 45) {
            f_9743_.f_36095_.m_38853_(packet.m_134561_()).set(packet.item());
        }
    }

    /** The drop key drops one item of the main hand, or all of it. */
    public void handlePlayerAction(ServerboundPlayerActionPacket packet) {
        PacketUtils.ensureRunningOnSameThread(packet, this, f_9743_.serverLevel());
        ItemStack held = f_9743_.m_21205_();
        if (!held.m_41619_()) {
            f_9743_.drop(held.split(packet.m_134285_() == ServerboundPlayerActionPacket.Action.DROP_ITEM ? 1 : held.getCount()));
        }
    }

    public void handleContainerClick(ServerboundContainerClickPacket packet) {
        PacketUtils.ensureRunningOnSameThread(packet, this, f_9743_.serverLevel());
        f_9743_.f_36096_.doClick(packet.m_133962_(), packet.button(), packet.clickType(), f_9743_);
    }
}
