// Stand-in for Minecraft's MinecraftServer, which cannot be had here: the online players and the
// tasks queued for the server thread, the thread that created it.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.server.level.ServerPlayer;

public class MinecraftServer {
    public final List<ServerPlayer> players = new ArrayList<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Thread thread = Thread.currentThread();

    public boolean isSameThread() {
        return Thread.currentThread() == thread;
    }

    /** Queues the task for the next time the server runs its tasks. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runAllTasks() {
        for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
            task.run();
        }
    }

    /**
     * A dead player's client asks to respawn: as the game's player list does, a new player takes the
     * dead one's place and restores from it.
     */
    public ServerPlayer respawn(ServerPlayer dead) {
        ServerPlayer player = new ServerPlayer(dead.serverLevel(), dead.m_7755_().getString());
        player.restoreFrom(dead, false);
        players.set(players.indexOf(dead), player);
        return player;
    }

    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(player -> player.m_7755_().getString().equals(name)).findFirst().orElse(null);
    }
}
