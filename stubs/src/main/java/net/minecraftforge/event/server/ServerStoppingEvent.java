// Stand-in for Forge's ServerStoppingEvent, which cannot be had here.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerStoppingEvent extends Event {
}
