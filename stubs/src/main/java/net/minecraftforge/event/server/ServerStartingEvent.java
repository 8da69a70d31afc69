// Stand-in for Forge's ServerStartingEvent, which cannot be had here.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerStartingEvent extends Event {
}
