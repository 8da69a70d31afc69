/*
 * Tests the game behaviour the mod's hooks change, by calling the game's own inventory, entity,
 * menu and packet methods on Steve and Alex. The behaviours covered are auto-binding on every way
 * a stack enters the inventory, refusing pickup by anyone but the owner, refusing drops of bound
 * stacks, returning a bound cursor stack when a container closes, keeping the owner's bound stacks
 * through death, and the owner lines in tooltips. Both players share one level, and its entity
 * list holds the item entities that were dropped or thrown.
 */
package org.altatec.soulbinding;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerboundContainerClickPacket;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.network.protocol.game.ServerboundSetCreativeModeSlotPacket;
import net.minecraft.server.RunningOnDifferentThreadException;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.altatec.soulbinding.util.SoulbindingUtil;
import org.junit.jupiter.api.Test;

/** What the mixins do to the game. */
class InPlayTest extends TestHost {

    /**
     * Every entity in the shared level is taken to be an ItemEntity, and its stack is returned.
     */
    private List<ItemStack> dropped() {
        return steve.m_9236_().entities.stream().map(entity -> ((ItemEntity) entity).m_32055_()).toList();
    }

    /**
     * Returns a new stack of the given id, already bound to Steve.
     */
    private ItemStack boundStack(String id) {
        ItemStack stack = stack(id);
        SoulbindingUtil.bindItemToPlayer(stack, steve);
        return stack;
    }

    /**
     * The expected message names Diamond Sword, so this check only suits diamond sword stacks.
     */
    private void assertAutoBound(ItemStack stack) {
        assertTrue(SoulbindingUtil.isBoundToPlayer(stack, steve));
        assertLast("物品 Diamond Sword 已自动绑定到你", steve);
    }

    @Test
    void autoBindThroughEveryWayIntoTheInventory() {
        Inventory inventory = steve.m_150109_();
        // Plain add fills the first free slot, 0.
        inventory.add(stack("minecraft:diamond_sword"));
        assertAutoBound(inventory.m_8020_(0));
        inventory.add(5, stack("minecraft:diamond_sword"));
        assertAutoBound(inventory.m_8020_(5));
        // addItem takes the next free slot after 0, which is 1.
        steve.addItem(stack("minecraft:diamond_sword"));
        assertAutoBound(inventory.m_8020_(1));
        // Menu slot 43 is hotbar slot 7.
        new ServerGamePacketListenerImpl(steve).handleSetCreativeModeSlot(new ServerboundSetCreativeModeSlotPacket(43, stack("minecraft:diamond_sword")));
        assertAutoBound(inventory.m_8020_(7));

        ItemStack inChest = stack("minecraft:diamond_sword");
        alex.m_150109_().m_6836_(3, inChest);
        // Clicking slot 3 of a menu over Alex's inventory puts the same stack object on Steve's
        // cursor, and binds it there.
        steve.f_36096_ = new AbstractContainerMenu(alex.m_150109_());
        steve.f_36096_.doClick(3, 0, ClickType.PICKUP, steve);
        assertSame(inChest, steve.f_36096_.m_142621_());
        assertAutoBound(inChest);

        ItemEntity onGround = new ItemEntity(steve.m_9236_(), stack("minecraft:diamond_sword"));
        // Picking up from the ground fills the next free slot, 2.
        onGround.playerTouch(steve);
        assertAutoBound(inventory.m_8020_(2));
    }

    @Test
    void autoBindSkipsOtherItemsOwnedItemsAndASwitchedOffList() throws Exception {
        ItemStack alexSword = stack("minecraft:diamond_sword");
        SoulbindingUtil.bindItemToPlayer(alexSword, alex);
        // A sword already bound to Alex stays Alex's, and stone is not on the list, so neither is
        // bound.
        steve.addItem(alexSword);
        steve.addItem(stack("minecraft:stone"));
        assertTrue(SoulbindingUtil.isBoundToPlayer(steve.m_150109_().m_8020_(0), alex));
        assertFalse(SoulbindingUtil.isSoulbound(steve.m_150109_().m_8020_(1)));

        // With auto-bind off, a sword on the list is left unbound. The empty message list also
        // shows that the earlier adds produced no messages.
        writeSettings("{\"autoBindEnabled\": false, \"autoBindItems\": [\"minecraft:diamond_sword\"]}");
        steve.addItem(stack("minecraft:diamond_sword"));
        assertFalse(SoulbindingUtil.isSoulbound(steve.m_150109_().m_8020_(2)));
        assertTrue(steve.messages.isEmpty());
    }

    @Test
    void groundAutoBindOnlyWhenThePickupHappens() {
        ItemEntity delayed = new ItemEntity(steve.m_9236_(), stack("minecraft:diamond_sword"));
        // A pickup delay stops the touch from picking the stack up.
        delayed.setPickUpDelay(40);
        delayed.playerTouch(steve);
        for (int i = 0; i < 36; i++) {
            // Slots 0 to 35 full of stone leave no room, so the second sword is not picked up
            // either. Binding happens only on a real pickup.
            steve.m_150109_().m_6836_(i, stack("minecraft:stone"));
        }
        ItemEntity noRoom = new ItemEntity(steve.m_9236_(), stack("minecraft:diamond_sword"));
        noRoom.playerTouch(steve);
        assertFalse(SoulbindingUtil.isSoulbound(delayed.m_32055_()) || SoulbindingUtil.isSoulbound(noRoom.m_32055_()));
        assertTrue(steve.messages.isEmpty());
    }

    @Test
    void pickupByAnotherPlayerIsRefusedAndByTheOwnerAllowed() {
        ItemEntity onGround = new ItemEntity(steve.m_9236_(), boundStack("minecraft:stone"));
        // The entity is placed in the level so its removal on the owner's pickup can be checked.
        steve.m_9236_().entities.add(onGround);
        onGround.playerTouch(alex);
        // Alex's first slot stays empty, and the refusal names the owner.
        assertTrue(alex.m_150109_().m_8020_(0).m_41619_());
        assertLast("这个物品绑定到了 Steve，你无法拾取！", alex);
        onGround.playerTouch(steve);
        assertTrue(SoulbindingUtil.isBoundToPlayer(steve.m_150109_().m_8020_(0), steve));
        assertTrue(steve.m_9236_().entities.isEmpty());
    }

    /** Hands the packet in on a network thread, as the connection does. */
    private static void receive(Packet<ServerGamePacketListenerImpl> packet, ServerGamePacketListenerImpl connection) throws Exception {
        Thread network = new Thread(() -> {
            try {
                packet.handle(connection);
            } catch (RunningOnDifferentThreadException e) {
                // Handled later on the server thread.
            }
        });
        network.start();
        // Joining the thread makes sure the packet has been handed in before the test goes on.
        network.join();
    }

    @Test
    void droppingABoundStackIsRefused() throws Exception {
        ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(steve);
        hold(steve, boundStack("minecraft:stone"));
        receive(new ServerboundPlayerActionPacket(ServerboundPlayerActionPacket.Action.DROP_ITEM), connection);
        receive(new ServerboundPlayerActionPacket(ServerboundPlayerActionPacket.Action.DROP_ALL_ITEMS), connection);
        // A bound stack on the cursor combined with a click on slot -999, outside the window, is a
        // drop attempt.
        steve.f_36096_.m_142503_(boundStack("minecraft:bread"));
        receive(new ServerboundContainerClickPacket(-999, 0, ClickType.PICKUP), connection);
        // Nothing is read or refused off the server thread.
        assertTrue(steve.messages.isEmpty());
        // The three queued packets run here and give three refusals. The THROW click below gives a
        // fourth, which makes four messages.
        server.runAllTasks();
        // THROW is refused in any container, for the owner too.
        alex.m_150109_().m_6836_(4, boundStack("minecraft:diamond"));
        steve.f_36096_ = new AbstractContainerMenu(alex.m_150109_());
        connection.handleContainerClick(new ServerboundContainerClickPacket(4, 1, ClickType.THROW));

        assertTrue(dropped().isEmpty());
        assertEquals(4, steve.messages.size());
        assertLast("无法丢弃灵魂绑定的物品！", steve);
        // The bound stone is still in the main hand.
        assertFalse(steve.m_21205_().m_41619_());

        // Unbound stacks still drop.
        hold(steve, stack("minecraft:stone"));
        // A handler called directly runs at once. An unbound stack then drops, giving one item
        // entity.
        connection.handlePlayerAction(new ServerboundPlayerActionPacket(ServerboundPlayerActionPacket.Action.DROP_ITEM));
        assertEquals(1, dropped().size());
    }

    @Test
    void closingPutsABoundCursorStackIntoTheInventory() {
        ItemStack bound = boundStack("minecraft:stone");
        steve.f_36096_.m_142503_(bound);
        steve.doCloseContainer();
        // Only the item is compared, so a copy of the stack in slot 0 would also pass.
        assertSame(bound.m_41720_(), steve.m_150109_().m_8020_(0).m_41720_());
        assertTrue(steve.f_36096_.m_142621_().m_41619_());

        steve.f_36096_.m_142503_(stack("minecraft:bread"));
        steve.doCloseContainer();
        // An unbound cursor stack is still dropped into the world when the container closes.
        assertEquals(1, dropped().size());
    }

    @Test
    void keepOnDeathReturnsOnlyTheOwnersBoundStacks() {
        Inventory inventory = steve.m_150109_();
        ItemStack own = boundStack("minecraft:diamond_sword");
        ItemStack alexs = stack("minecraft:diamond");
        SoulbindingUtil.bindItemToPlayer(alexs, alex);
        inventory.m_6836_(3, own);
        inventory.m_6836_(39, boundStack("minecraft:elytra"));
        inventory.m_6836_(5, alexs);
        inventory.m_6836_(6, stack("minecraft:stone"));

        // Of four stacks, only Alex's diamond and the stone are dropped, which makes two. Steve's
        // own bound sword and elytra are held back.
        inventory.dropAll();
        assertEquals(2, dropped().size());
        assertTrue(dropped().contains(alexs));
        // Back after the server runs its tasks, in the same slot or, when that is taken, a free one.
        assertTrue(inventory.m_8020_(3).m_41619_());
        // Slot 39 is filled before the tasks run, so the elytra cannot go back there and lands in
        // free slot 0.
        inventory.m_6836_(39, stack("minecraft:bread"));
        server.runAllTasks();
        assertTrue(SoulbindingUtil.isBoundToPlayer(inventory.m_8020_(3), steve));
        assertTrue(SoulbindingUtil.isBoundToPlayer(inventory.m_8020_(0), steve));
        // The respawned player is a new object that gets them too.
        assertTrue(SoulbindingUtil.isBoundToPlayer(server.respawn(steve).m_150109_().m_8020_(3), steve));
    }

    @Test
    void keepOnDeathOffDropsEverything() throws Exception {
        // With keepOnDeath off, the bound sword is dropped like any other stack.
        writeSettings("{\"keepOnDeath\": false}");
        steve.m_150109_().m_6836_(3, boundStack("minecraft:diamond_sword"));
        steve.m_150109_().dropAll();
        server.runAllTasks();
        assertEquals(1, dropped().size());
        assertTrue(steve.m_150109_().m_8020_(3).m_41619_());
    }

    @Test
    void tooltipNamesTheOwnerAndWarnsOthers() {
        ItemStack bound = boundStack("minecraft:stone");
        // The owner sees the name, a blank line and the owner line. Anyone else also gets a
        // warning line. An unbound stack shows only its name.
        assertEquals(List.of("Stone", "", "灵魂绑定: Steve"), texts(bound.getTooltipLines(steve, TooltipFlag.NORMAL)));
        assertEquals(List.of("Stone", "", "灵魂绑定: Steve", "你无法使用此物品"), texts(bound.getTooltipLines(alex, TooltipFlag.NORMAL)));
        assertEquals(List.of("Stone"), texts(stack("minecraft:stone").getTooltipLines(alex, TooltipFlag.NORMAL)));
    }
}
