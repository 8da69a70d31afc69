// Stand-in for Minecraft's dedicated server with Forge, which cannot be had here. It loads the mod
// class named first on the command line as Forge does, lets the players named after it join (the
// first one an operator), and runs each line "<player> <command>" of standard input as that player.
// The lines "stop" and the end of input stop it. The game directory is the working directory.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

public class Main {
    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = new ServerLevel(server);
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        registerGameCommands(dispatcher);

        Class.forName(args[0]).getConstructor().newInstance();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
        for (int i = 1; i < args.length; i++) {
            server.players.add(new ServerPlayer(level, args[i]));
            System.out.println(args[i] + " joined the game");
        }

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null && !line.trim().equals("stop"); line = input.readLine()) {
            String[] parts = line.trim().split(" ", 2);
            ServerPlayer player = server.getPlayerByName(parts[0]);
            if (player == null) {
                if (!line.isBlank()) {
                    System.out.println("No player was found: " + parts[0]);
                }
                continue;
            }
            CommandSourceStack source = new CommandSourceStack(server, player, player == server.players.get(0) ? 4 : 0);
            try {
                dispatcher.execute(parts.length > 1 ? parts[1] : "", source);
            } catch (CommandSyntaxException e) {
                source.m_81352_(Component.m_237113_(e.getMessage()));
            }
            // Queued tasks run once after each line, not on every tick as in the game, so a kill's
            // respawn lands before the next command.
            server.runAllTasks();
        }
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent());
    }

    /** The game's own give and kill, for operators. */
    private static void registerGameCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("give")
            .requires(source -> source.m_6761_(2))
            .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                .then(Commands.m_82129_("item", token -> new ResourceLocation(token))
                    .executes(ctx -> give(ctx, 1))
                    .then(Commands.m_82129_("count", IntegerArgumentType.integer(1))
                        .executes(ctx -> give(ctx, IntegerArgumentType.getInteger(ctx, "count")))))));
        // Unlike the game's kill, a target is required, only a player can be named, and death is
        // just dropping the inventory and then a queued respawn.
        dispatcher.register(Commands.m_82127_("kill")
            .requires(source -> source.m_6761_(2))
            .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                .executes(ctx -> {
                    ServerPlayer target = EntityArgument.m_91474_(ctx, "target");
                    target.m_150109_().dropAll();
                    // The client respawns at once, after the tasks queued so far.
                    ctx.getSource().getServer().execute(() -> ctx.getSource().getServer().respawn(target));
                    ctx.getSource().m_288197_(() -> Component.m_237113_("Killed " + target.m_7755_().getString()), true);
                    return 1;
                })));
    }

    private static int give(CommandContext<CommandSourceStack> ctx, int count) throws CommandSyntaxException {
        ServerPlayer target = EntityArgument.m_91474_(ctx, "target");
        ResourceLocation id = ctx.getArgument("item", ResourceLocation.class);
        Item item = BuiltInRegistries.f_257033_.get(id);
        if (item == null) {
            throw new CommandSyntaxException("Unknown item '" + id + "'");
        }
        // A stack that does not fit is discarded, and the count is not split into stacks of the
        // item's maximum size; the game's give does both.
        target.addItem(new ItemStack(item, count));
        ctx.getSource().m_288197_(() -> Component.m_237113_("Gave " + count + " [" + item.getName() + "] to " + target.m_7755_().getString()), true);
        return 1;
    }
}
