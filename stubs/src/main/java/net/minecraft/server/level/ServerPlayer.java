// Stand-in for Minecraft's ServerPlayer, which cannot be had here.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level;
    }

    /**
     * Takes over what the old player keeps. Without keepEverything (kept only on leaving the End)
     * and with no keepInventory game rule here, that is nothing of the inventory.
     */
    public void restoreFrom(ServerPlayer that, boolean keepEverything) {
    }

    /** Closing a container drops the stack on the cursor and goes back to the inventory. */
    public void doCloseContainer() {
        if (!f_36096_.m_142621_().m_41619_()) {
            drop(f_36096_.m_142621_());
            f_36096_.m_142503_(ItemStack.f_41583_);
        }
        f_36096_ = f_36095_;
    }
}
