/*
 * Tests each /soulbind subcommand as a player would type it. Each command goes through
 * TestHost.run into the shared dispatcher with a chosen permission level. The checks cover the
 * return value (1 for success, 0 for a refusal the command reports itself), any
 * CommandSyntaxException thrown for input or permission the dispatcher rejects, the chat lines
 * sent to the player, and the settings object and file. Each test starts from the default
 * settings: Chinese messages, auto-bind on, and three sample items in the list.
 */
package org.altatec.soulbinding;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;

import org.altatec.soulbinding.config.SoulbindingConfig;
import org.altatec.soulbinding.util.SoulbindingUtil;
import org.junit.jupiter.api.Test;

/** The /soulbind commands, typed by a player. */
class CommandTest extends TestHost {

    /** The messages the command sent to Steve. */
    private List<String> replies(String command, int level) throws CommandSyntaxException {
        // The reply count is taken before the command runs, so only the lines this command adds
        // are returned, as plain strings.
        int before = steve.messages.size();
        run(steve, level, command);
        return texts(steve.messages.subList(before, steve.messages.size()));
    }

    @Test
    void helpShowsFiveLinesAPageWithLinks() throws Exception {
        List<String> page = replies("soulbind help 2", 2);
        // One header line, five command lines and one footer line make seven.
        assertEquals(7, page.size());
        assertEquals("=== 灵魂绑定命令帮助 [第 2/4 页] ===", page.get(0));
        assertEquals("/soulbind list - 列出背包中所有绑定物品", page.get(1));
        assertEquals("[上一页] 第 2 页 [下一页]", page.get(6));
        // The footer is the last message. Its siblings hold the previous link at index 0 and the
        // next link at index 2, with the page text between them.
        List<?> links = ((MutableComponent) steve.messages.get(steve.messages.size() - 1)).getSiblings();
        assertEquals("/soulbind help 1", ((MutableComponent) links.get(0)).getStyle().getClickEvent().value());
        assertEquals("/soulbind help 3", ((MutableComponent) links.get(2)).getStyle().getClickEvent().value());

        // A bare /soulbind gives the same lines as help page 1.
        assertEquals(replies("soulbind help 1", 2), replies("soulbind", 2));
        // The first page has no previous link, and a page past the end shows the last one.
        assertNull(((MutableComponent) ((MutableComponent) steve.messages.get(steve.messages.size() - 1)).getSiblings().get(0))
            .getStyle().getClickEvent());
        // Asking for page 9 of 4 gives page 4. That page has only four command lines, so with the
        // header and footer it makes six.
        List<String> last = replies("soulbind help 9", 2);
        assertEquals("=== 灵魂绑定命令帮助 [第 4/4 页] ===", last.get(0));
        assertEquals(6, last.size());
    }

    @Test
    void badPagesAndUnknownSubcommandsAreRefused() {
        // Level 4 rules out permission as the cause. Page 0 is below the integer minimum, "two" is
        // not an integer, "fly" matches no child, and "autobind" alone stops at a node with no
        // command.
        for (String command : new String[] {"soulbind help 0", "soulbind help two", "soulbind fly", "soulbind autobind"}) {
            assertThrows(CommandSyntaxException.class, () -> run(steve, 4, command), command);
        }
    }

    @Test
    void permissionLevelsOfTheRootAndTheLevel3Nodes() throws Exception {
        // The default root level is 2, so at level 1 the whole /soulbind tree is hidden.
        assertThrows(CommandSyntaxException.class, () -> run(steve, 1, "soulbind help"));
        assertEquals(1, run(steve, 2, "soulbind help"));
        // These three nodes need level 3 on top of the root's level 2.
        for (String command : new String[] {"soulbind reload", "soulbind language", "soulbind autobind toggle"}) {
            assertThrows(CommandSyntaxException.class, () -> run(steve, 2, command), command);
            assertEquals(1, run(steve, 3, command), command);
        }
        // The root level is read from the settings each time.
        writeSettings("{\"commandPermissionLevel\": 4}");
        // The requirement is tested on every execute, so the new level 4 hides the root from a
        // level 3 source at once.
        assertThrows(CommandSyntaxException.class, () -> run(steve, 3, "soulbind reload"));
    }

    @Test
    void bindBindsTheHeldItemToTheSender() throws Exception {
        // With no player named, the item in the sender's main hand is bound to the sender.
        ItemStack stone = hold(steve, stack("minecraft:stone"));
        assertEquals(1, run(steve, 2, "soulbind bind"));
        assertTrue(SoulbindingUtil.isBoundToPlayer(stone, steve));
        assertLast("成功将 Stone 绑定到自己", steve);
    }

    @Test
    void bindingIsRefusedForABoundItemAnEmptyHandOrTheConsole() throws Exception {
        ItemStack stone = hold(steve, stack("minecraft:stone"));
        SoulbindingUtil.bindItemToPlayer(stone, alex);
        // An item bound to Alex is refused for binding both to self and to a named player. It
        // stays Alex's.
        assertEquals(0, run(steve, 2, "soulbind bind"));
        assertLast("该物品已经绑定", steve);
        assertEquals(0, run(steve, 2, "soulbind bind Steve"));
        assertTrue(SoulbindingUtil.isBoundToPlayer(stone, alex));

        assertEquals(0, run(alex, 2, "soulbind bind"));
        assertLast("手中没有物品", alex);
        // A null player is the console. Commands that need a held item or an inventory return 0
        // for it.
        assertEquals(0, run(null, 4, "soulbind bind"));
        assertEquals(0, run(null, 4, "soulbind list"));
    }

    @Test
    void bindToAnotherOnlinePlayer() throws Exception {
        ItemStack stone = hold(steve, stack("minecraft:stone"));
        // A name that is not an online player throws, rather than returning 0.
        assertThrows(CommandSyntaxException.class, () -> run(steve, 2, "soulbind bind Herobrine"));
        assertEquals(1, run(steve, 2, "soulbind bind Alex"));
        assertTrue(SoulbindingUtil.isBoundToPlayer(stone, alex));
        assertLast("成功将 Stone 绑定到 Alex", steve);
    }

    @Test
    void unbindRemovesTheBinding() throws Exception {
        ItemStack stone = hold(steve, stack("minecraft:stone"));
        // Unbinding an item that is not bound is refused with 0.
        assertEquals(0, run(steve, 2, "soulbind unbind"));
        assertLast("该物品没有绑定", steve);
        SoulbindingUtil.bindItemToPlayer(stone, steve);
        assertEquals(1, run(steve, 2, "soulbind unbind"));
        assertFalse(SoulbindingUtil.isSoulbound(stone));
        assertLast("成功解除 Stone 的绑定", steve);
    }

    @Test
    void checkTellsTheOwner() throws Exception {
        ItemStack stone = hold(steve, stack("minecraft:stone"));
        run(steve, 2, "soulbind check");
        assertLast("该物品未绑定", steve);
        SoulbindingUtil.bindItemToPlayer(stone, alex);
        run(steve, 2, "soulbind check");
        assertLast("该物品已绑定到: Alex", steve);
    }

    @Test
    void listShowsTheBoundItemsInTheInventory() throws Exception {
        assertEquals(List.of("你没有任何绑定的物品"), replies("soulbind list", 2));
        SoulbindingUtil.bindItemToPlayer(hold(steve, stack("minecraft:stone")), alex);
        // Unbound bread elsewhere in the inventory is left out of the list. Only bound stacks are
        // listed, each with its owner.
        steve.m_150109_().m_6836_(40, stack("minecraft:bread"));
        assertEquals(List.of("=== 绑定物品列表 ===", "- Stone (绑定到: Alex)"), replies("soulbind list", 2));
    }

    @Test
    void reloadReadsTheSettingsAgain() throws Exception {
        // The file is written without a reload, so only the reload command makes the new value
        // visible.
        Files.writeString(SETTINGS, "{\"autoBindEnabled\": false}");
        assertEquals(1, run(steve, 3, "soulbind reload"));
        assertFalse(SoulbindingConfig.getInstance().autoBindEnabled);
        assertLast("配置文件已重新加载", steve);
    }

    @Test
    void languageIsShownAndSaved() throws Exception {
        assertEquals(List.of("Current language: zh_cn"), replies("soulbind language", 3));
        // Only zh_cn and en_us are accepted. The choice is written to the settings file, and later
        // messages come out in English.
        assertEquals(0, run(steve, 3, "soulbind language fr_fr"));
        assertEquals(1, run(steve, 3, "soulbind language en_us"));
        assertLast("Language changed to: en_us", steve);
        assertTrue(Files.readString(SETTINGS).contains("\"language\": \"en_us\""));
        run(steve, 2, "soulbind check");
        assertLast("No item in hand", steve);
    }

    @Test
    void autobindAddTakesTheHeldOrTypedId() throws Exception {
        hold(steve, stack("minecraft:bread"));
        // With no argument, the held item's id is added, and the reply shows both its display name
        // and its id.
        run(steve, 2, "soulbind autobind add");
        assertLast("已添加 Bread (minecraft:bread) 到自动绑定列表", steve);
        // A bare "diamond" becomes minecraft:diamond. An id containing a colon has to be quoted.
        // New ids go to the end of the list, after the three defaults.
        run(steve, 2, "soulbind autobind add diamond");
        run(steve, 2, "soulbind autobind add \"mymod:ring\"");
        assertEquals(List.of("minecraft:diamond_sword", "minecraft:netherite_sword", "minecraft:elytra",
            "minecraft:bread", "minecraft:diamond", "mymod:ring"), SoulbindingConfig.getInstance().autoBindItems);
        assertTrue(Files.readString(SETTINGS).contains("mymod:ring"));
    }

    @Test
    void autobindRemoveTakesTheHeldOrTypedId() throws Exception {
        hold(steve, stack("minecraft:elytra"));
        // A held item is named by display name and id, while a typed id is named by id only.
        // Removing elytra a second time finds nothing, leaving just the netherite sword.
        run(steve, 2, "soulbind autobind remove");
        assertLast("已从自动绑定列表移除 Elytra (minecraft:elytra)", steve);
        run(steve, 2, "soulbind autobind remove diamond_sword");
        assertLast("已从自动绑定列表移除 minecraft:diamond_sword", steve);
        run(steve, 2, "soulbind autobind remove elytra");
        assertLast("该物品不在自动绑定列表中", steve);
        assertEquals(List.of("minecraft:netherite_sword"), SoulbindingConfig.getInstance().autoBindItems);
    }

    @Test
    void autobindListShowsTheStatus() throws Exception {
        // The default list has auto-bind enabled and three items.
        assertEquals(List.of("=== 自动绑定物品列表 ===", "自动绑定状态: 启用", "- minecraft:diamond_sword",
            "- minecraft:netherite_sword", "- minecraft:elytra"), replies("soulbind autobind list", 2));
        // A settings file with no autoBindItems key gives an empty list. The sample items are
        // added only when the file is missing or empty.
        writeSettings("{}");
        assertEquals(List.of("自动绑定列表为空"), replies("soulbind autobind list", 2));
    }

    @Test
    void autobindToggleSwitchesAndSaves() throws Exception {
        // Toggling turns auto-bind from enabled to disabled and writes the file. Toggling again
        // turns it back on.
        run(steve, 3, "soulbind autobind toggle");
        assertLast("自动绑定功能已禁用", steve);
        assertTrue(Files.readString(SETTINGS).contains("\"autoBindEnabled\": false"));
        run(steve, 3, "soulbind autobind toggle");
        assertTrue(SoulbindingConfig.getInstance().autoBindEnabled);
    }
}
