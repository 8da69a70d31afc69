// Stand-in for Forge's Event base, which cannot be had here.
package net.minecraftforge.eventbus.api;

public class Event {
}
