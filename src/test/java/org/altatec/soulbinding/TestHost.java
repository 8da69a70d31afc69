/*
 * Shared base for the tests. The static block runs once per test JVM. It empties
 * config/soulbinding, constructs the mod and posts the command-registration and server-start
 * events into one shared dispatcher, capturing stderr as LOAD_LOG. It then keeps copies of the two
 * language files the mod wrote. Before each test, those copies are written back, the settings file
 * is deleted and reloaded so the mod recreates its defaults, and a fresh server gets Steve and
 * Alex. The settings singleton and the dispatcher are shared by all tests, so every test depends
 * on this reset.
 */
package org.altatec.soulbinding;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;

import org.altatec.soulbinding.config.SoulbindingConfig;
import org.junit.jupiter.api.BeforeEach;

/**
 * The host's part for the tests, run in target/test-run: loads the mod once as the stand-in server
 * does, and gives each test a new server with Steve and Alex and the default settings and language
 * files the mod wrote on that first load.
 */
public abstract class TestHost {
    static final Path DIR = Path.of("config", "soulbinding");
    static final Path SETTINGS = DIR.resolve("soulbinding.json");
    static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();
    static final String LOAD_LOG;
    private static final Map<String, String> LANGUAGE_FILES;

    static {
        try {
            if (Files.exists(DIR)) {
                try (Stream<Path> files = Files.walk(DIR)) {
                    // Files.walk lists a folder before its contents, so the reverse order deletes
                    // files before the folders that hold them.
                    for (Path file : files.sorted(Comparator.reverseOrder()).toList()) {
                        Files.delete(file);
                    }
                }
            }
            LOAD_LOG = log(() -> {
                new Soulbinding();
                MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(DISPATCHER));
                MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
            });
            // The copies are read after the load so each test can restore files that earlier tests
            // edited.
            LANGUAGE_FILES = Map.of("zh_cn", Files.readString(language("zh_cn")), "en_us", Files.readString(language("en_us")));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    MinecraftServer server;
    ServerPlayer steve;
    ServerPlayer alex;

    @BeforeEach
    void startServer() throws IOException {
        for (Map.Entry<String, String> file : LANGUAGE_FILES.entrySet()) {
            Files.writeString(language(file.getKey()), file.getValue());
        }
        // Deleting the file before the reload makes the mod write its defaults again.
        Files.deleteIfExists(SETTINGS);
        SoulbindingConfig.getInstance().reload();
        server = new MinecraftServer();
        ServerLevel level = new ServerLevel(server);
        steve = new ServerPlayer(level, "Steve");
        alex = new ServerPlayer(level, "Alex");
        // The players are registered with the server so commands can find them by name, as in
        // "bind Alex".
        server.players.addAll(List.of(steve, alex));
    }

    static Path language(String name) {
        return DIR.resolve("language").resolve(name + ".json");
    }

    /** Writes the settings file by hand and has the mod read it again. */
    static void writeSettings(String json) throws IOException {
        Files.writeString(SETTINGS, json);
        SoulbindingConfig.getInstance().reload();
    }

    /** What the mod logs while the action runs. */
    static String log(Runnable action) {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A UTF-8 stream with autoflush keeps the Chinese log text readable. The original stream
        // is restored even if the action throws.
        System.setErr(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    static ItemStack stack(String id) {
        // Looks the id up in the item registry and makes a stack of one.
        return new ItemStack(BuiltInRegistries.f_257033_.get(new ResourceLocation(id)), 1);
    }

    /** Puts the stack into the main hand without going through add. */
    static ItemStack hold(Player player, ItemStack stack) {
        // Setting the selected slot directly means no auto-bind hook runs on the stack.
        player.m_150109_().m_6836_(player.m_150109_().selected, stack);
        return stack;
    }

    /** Types the command as the player, with the given permission level. */
    int run(ServerPlayer player, int level, String command) throws CommandSyntaxException {
        // The level given here is what each node's requirement is tested against. A null player
        // makes a console source.
        return DISPATCHER.execute(command, new CommandSourceStack(server, player, level));
    }

    static String last(Player player) {
        // Returns the text of the player's newest message. This fails if the player has no
        // messages.
        return player.messages.get(player.messages.size() - 1).getString();
    }

    static List<String> texts(List<? extends Component> components) {
        return components.stream().map(Component::getString).toList();
    }

    static void assertLast(String expected, Player player) {
        assertEquals(expected, last(player));
    }
}
