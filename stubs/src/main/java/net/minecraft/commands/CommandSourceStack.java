// Stand-in for Minecraft's CommandSourceStack, which cannot be had here: who runs a command, with
// which permission level. Replies go to the player, or to the console for the server itself.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        send(message.get());
    }

    public void m_81352_(Component message) {
        send(Component.m_237119_().m_7220_(message).m_130940_(ChatFormatting.RED));
    }

    public Entity m_81373_() {
        return player;
    }

    public MinecraftServer getServer() {
        return server;
    }

    private void send(Component message) {
        if (player != null) {
            player.m_5661_(message, false);
        } else {
            System.out.println("[Server] " + message.getString());
        }
    }
}
