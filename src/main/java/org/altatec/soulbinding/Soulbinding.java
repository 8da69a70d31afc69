/*
 * Forge mod entry point: its constructor loads the config singleton, logs translated status
 * messages and registers this instance on the Forge event bus, so the annotated handlers below
 * register the commands and log server start and stop.
 */
package org.altatec.soulbinding;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.altatec.soulbinding.command.SoulbindingCommand;
import org.altatec.soulbinding.config.SoulbindingConfig;
import org.altatec.soulbinding.lang.LanguageManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(Soulbinding.MOD_ID)
public class Soulbinding {
    public static final String MOD_ID = "soulbinding";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public Soulbinding() {
        // Initialize config first
        SoulbindingConfig.getInstance();
        LOGGER.info(LanguageManager.getInstance().translate("soulbinding.init"));

        // Register event listeners
        MinecraftForge.EVENT_BUS.register(this);

        LOGGER.info(LanguageManager.getInstance().translate("soulbinding.loaded"));
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // Forge fires this each time the server builds its command dispatcher, and the soulbinding
        // command tree is attached to that dispatcher.
        SoulbindingCommand.register(event.getDispatcher());
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info(LanguageManager.getInstance().translate("soulbinding.server.starting"));
    }

    @SubscribeEvent
    public void onServerStopping(ServerStoppingEvent event) {
        // The message comes from the language manager's key lookup.
        LOGGER.info(LanguageManager.getInstance().translate("soulbinding.server.stopping"));
    }
}
