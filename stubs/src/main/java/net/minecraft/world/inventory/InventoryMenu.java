// Stand-in for Minecraft's InventoryMenu, which cannot be had here: the player's own slots in the
// game's order, 0 the crafting result, 1 to 4 the crafting grid, 5 to 8 the armour from the head
// down, 9 to 35 the main inventory, 36 to 44 the hotbar and 45 the off hand.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory) {
        Inventory crafting = new Inventory(inventory.f_35978_);
        for (int i = 0; i < 5; i++) {
            f_38839_.add(new Slot(crafting, i));
        }
        for (int i = 0; i < 4; i++) {
            f_38839_.add(new Slot(inventory, 39 - i));
        }
        for (int i = 9; i < 45; i++) {
            f_38839_.add(new Slot(inventory, i % 36));
        }
        f_38839_.add(new Slot(inventory, 40));
    }
}
