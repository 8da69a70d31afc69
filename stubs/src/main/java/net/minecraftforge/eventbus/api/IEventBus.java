// Stand-in for Forge's IEventBus, which cannot be had here.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    void register(Object target);

    void post(Event event);
}
