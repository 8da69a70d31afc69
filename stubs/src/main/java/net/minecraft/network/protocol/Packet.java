// Stand-in for Minecraft's Packet, which cannot be had here: a message that its listener handles.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
    void handle(T listener);
}
