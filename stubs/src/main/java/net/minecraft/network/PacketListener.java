// Stand-in for Minecraft's PacketListener, which cannot be had here: what handles a connection's
// packets.
package net.minecraft.network;

public interface PacketListener {
}
