// Stand-in for Minecraft's RunningOnDifferentThreadException, which cannot be had here: ends a
// packet's handling on the network thread once it is queued for the server thread.
package net.minecraft.server;

public class RunningOnDifferentThreadException extends RuntimeException {
}
