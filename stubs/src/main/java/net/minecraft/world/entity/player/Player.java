// Stand-in for Minecraft's Player, which cannot be had here. Messages to the player are printed
// with the player's name and kept on the player.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    public final List<Component> messages = new ArrayList<>();
    private final String name;
    private final Inventory inventory = new Inventory(this);
    /** The player's own slots, open when no container is. */
    public final InventoryMenu f_36095_ = new InventoryMenu(inventory);
    /** The open container. */
    public AbstractContainerMenu f_36096_ = f_36095_;

    public Player(Level level, String name) {
        // An offline server's UUID for the name.
        super(level, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.name = name;
    }

    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    /** Sends a message to the chat, or to the action bar. */
    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message);
        System.out.println("[" + name + "] " + message.getString());
    }

    public boolean m_36356_(ItemStack stack) {
        return addItem(stack);
    }

    public boolean addItem(ItemStack stack) {
        return inventory.add(stack);
    }

    public ItemStack m_21205_() {
        return inventory.getSelected();
    }

    public Inventory m_150109_() {
        return inventory;
    }

    /** Throws the stack into the world. */
    public void drop(ItemStack stack) {
        level.entities.add(new ItemEntity(level, stack));
    }
}
