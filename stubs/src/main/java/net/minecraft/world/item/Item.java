// Stand-in for Minecraft's Item, which cannot be had here.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

public class Item {
    /** The English name, read from the item's id: minecraft:diamond_sword is "Diamond Sword". */
    public String getName() {
        StringBuilder name = new StringBuilder();
        for (String word : BuiltInRegistries.f_257033_.m_7981_(this).path().split("_")) {
            name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }
}
