// Stand-in for Minecraft's BuiltInRegistries, which cannot be had here: the item registry, holding a
// few of the game's items.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {
    public static final Registry<Item> f_257033_ = new Registry<>();

    static {
        for (String id : new String[] {"diamond_sword", "netherite_sword", "elytra", "diamond", "stone", "bread"}) {
            f_257033_.register(new ResourceLocation("minecraft", id), new Item());
        }
    }
}
