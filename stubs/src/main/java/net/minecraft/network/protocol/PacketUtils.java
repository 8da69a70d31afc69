// Stand-in for Minecraft's PacketUtils, which cannot be had here.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;
import net.minecraft.server.RunningOnDifferentThreadException;
import net.minecraft.server.level.ServerLevel;

public class PacketUtils {
    /**
     * A packet arrives on a network thread. Off the server thread, its handling is queued for the
     * server and the handler on this thread is ended by the exception, which the connection ignores.
     */
    public static <T extends PacketListener> void ensureRunningOnSameThread(Packet<T> packet, T listener, ServerLevel level) {
        if (!level.getServer().isSameThread()) {
            level.getServer().execute(() -> packet.handle(listener));
            throw new RunningOnDifferentThreadException();
        }
    }
}
