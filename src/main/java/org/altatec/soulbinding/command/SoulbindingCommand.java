/*
 * Registers the /soulbind command tree and implements each subcommand as a static handler that
 * returns 1 when it acts and 0 when it rejects the call. Most handlers take the main-hand stack
 * (m_21205_) of the player running the command. They pass binding state to SoulbindingUtil and
 * persistent settings to SoulbindingConfig. Their messages go through the LanguageManager
 * singleton, except the two language handlers, which send fixed English text. Help text is rebuilt
 * by getHelpMessages on each call and paged by showHelp, whose clickable buttons rerun "/soulbind
 * help N". The handlers are private and run only through the nodes that register adds to the
 * dispatcher.
 */
package org.altatec.soulbinding.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.altatec.soulbinding.config.SoulbindingConfig;
import org.altatec.soulbinding.lang.LanguageManager;
import org.altatec.soulbinding.util.SoulbindingUtil;

public class SoulbindingCommand {
    /**
     * With the 19 entries from getHelpMessages this gives 4 pages of 5, 5, 5 and 4 lines.
     */
    private static final int ITEMS_PER_PAGE = 5; // 每页显示5条帮助信息

    /**
     * The root requires lambda calls SoulbindingConfig.getInstance() each time Brigadier tests it,
     * so a reloaded commandPermissionLevel applies without registering again. The reload, language
     * and autobind toggle nodes add a second requires with a fixed level of 3, and it must pass
     * along with the root check. The StringArgumentType.string() arguments read either a quoted
     * string or an unquoted word made only of letters, digits and _ - . +. A namespaced id such as
     * minecraft:stone therefore has to be typed in quotes.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.m_82127_("soulbind")
                .requires(source -> source.m_6761_(SoulbindingConfig.getInstance().commandPermissionLevel))
                .executes(ctx -> showHelp(ctx, 1)) // 默认显示第1页
                .then(Commands.m_82127_("help")
                    .executes(ctx -> showHelp(ctx, 1))
                    .then(Commands.m_82129_("page", IntegerArgumentType.integer(1))
                        .executes(ctx -> showHelp(ctx, IntegerArgumentType.getInteger(ctx, "page")))))
                .then(Commands.m_82127_("bind")
                    .executes(SoulbindingCommand::bindItemToSelf)
                    .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .executes(ctx -> bindItemToPlayer(ctx, EntityArgument.m_91474_(ctx, "player")))))
                .then(Commands.m_82127_("unbind")
                    .executes(SoulbindingCommand::unbindItem))
                .then(Commands.m_82127_("check")
                    .executes(SoulbindingCommand::checkItem))
                .then(Commands.m_82127_("list")
                    .executes(SoulbindingCommand::listBoundItems))
                .then(Commands.m_82127_("reload")
                    .requires(source -> source.m_6761_(3))
                    .executes(SoulbindingCommand::reloadConfig))
                .then(Commands.m_82127_("language")
                    .requires(source -> source.m_6761_(3))
                    .then(Commands.m_82129_("lang", StringArgumentType.string())
                        .executes(ctx -> setLanguage(ctx, StringArgumentType.getString(ctx, "lang"))))
                    .executes(SoulbindingCommand::showCurrentLanguage))
                .then(Commands.m_82127_("autobind")
                    .then(Commands.m_82127_("add")
                        .executes(SoulbindingCommand::addAutoBindCurrentItem)
                        .then(Commands.m_82129_("item", StringArgumentType.string())
                            .executes(ctx -> addAutoBindItem(ctx, StringArgumentType.getString(ctx, "item")))))
                    .then(Commands.m_82127_("remove")
                        .executes(SoulbindingCommand::removeAutoBindCurrentItem)
                        .then(Commands.m_82129_("item", StringArgumentType.string())
                            .executes(ctx -> removeAutoBindItem(ctx, StringArgumentType.getString(ctx, "item")))))
                    .then(Commands.m_82127_("list")
                        .executes(SoulbindingCommand::listAutoBindItems))
                    .then(Commands.m_82127_("toggle")
                        .requires(source -> source.m_6761_(3))
                        .executes(SoulbindingCommand::toggleAutoBind)))
        );
    }

    /**
     * Clamps the requested page into range, sends a gold title, then that page's slice of the help
     * list, then a navigation bar. The help node's IntegerArgumentType.integer(1) already rejects
     * pages below 1, so clamping here mostly handles pages that are too high.
     */
    private static int showHelp(CommandContext<CommandSourceStack> ctx, int page) {
        CommandSourceStack source = ctx.getSource();
        List<Component> helpMessages = getHelpMessages();

        // Ceiling division: (19 + 5 - 1) / 5 = 23 / 5 = 4 pages.
        int totalPages = (helpMessages.size() + ITEMS_PER_PAGE - 1) / ITEMS_PER_PAGE;
        // Example: "/soulbind help 9" with 4 pages gives min(9, 4) = 4, so the last page is shown
        // and the title reads page 4 of 4.
        int currentPage = Math.max(1, Math.min(page, totalPages));

        LanguageManager lang = LanguageManager.getInstance();

        // 显示标题
        source.m_288197_(() -> Component.m_237113_(lang.translate("soulbinding.help.title", currentPage, totalPages))
            .m_130940_(ChatFormatting.GOLD), false);

        // 显示当前页的帮助信息
        int startIndex = (currentPage - 1) * ITEMS_PER_PAGE;
        // For page 4, startIndex is 15 and endIndex is min(20, 19) = 19, so only indexes 15 to 18
        // are sent.
        int endIndex = Math.min(startIndex + ITEMS_PER_PAGE, helpMessages.size());

        for (int i = startIndex; i < endIndex; i++) {
            // The lambda captures this per-iteration copy, because the loop variable i changes and
            // cannot be captured.
            final int index = i;
            source.m_288197_(() -> helpMessages.get(index), false);
        }

        // 显示页码导航
        MutableComponent pageNav = Component.m_237113_("");

        // 上一页按钮
        if (currentPage > 1) {
            // The button runs the help command one page lower. On page 3 it runs "/soulbind help
            // 2", and hovering shows the click_previous text.
            final int prevPage = currentPage - 1;
            pageNav.m_7220_(Component.m_237113_(lang.translate("soulbinding.help.previous") + " ")
                .m_130940_(ChatFormatting.GREEN)
                .m_130938_(style -> style
                    .m_131142_(new ClickEvent(
                        ClickEvent.Action.RUN_COMMAND, "/soulbind help " + prevPage))
                    .m_131144_(new HoverEvent(
                        HoverEvent.Action.f_130831_,
                        Component.m_237113_(lang.translate("soulbinding.help.click_previous"))))));
        } else {
            // On page 1 the previous label is still added, gray and with no click event, so the
            // bar has the same three parts on every page.
            pageNav.m_7220_(Component.m_237113_(lang.translate("soulbinding.help.previous") + " ")
                .m_130940_(ChatFormatting.GRAY));
        }

        // 当前页码
        pageNav.m_7220_(Component.m_237113_(lang.translate("soulbinding.help.page", currentPage) + " ")
            .m_130940_(ChatFormatting.WHITE));

        // 下一页按钮
        if (currentPage < totalPages) {
            // Mirrors the previous button. On page 2 of 4 the click runs "/soulbind help 3".
            final int nextPage = currentPage + 1;
            pageNav.m_7220_(Component.m_237113_(lang.translate("soulbinding.help.next"))
                .m_130940_(ChatFormatting.GREEN)
                .m_130938_(style -> style
                    .m_131142_(new ClickEvent(
                        ClickEvent.Action.RUN_COMMAND, "/soulbind help " + nextPage))
                    .m_131144_(new HoverEvent(
                        HoverEvent.Action.f_130831_,
                        Component.m_237113_(lang.translate("soulbinding.help.click_next"))))));
        } else {
            // On the last page the next label stays visible but is gray and cannot be clicked.
            pageNav.m_7220_(Component.m_237113_(lang.translate("soulbinding.help.next"))
                .m_130940_(ChatFormatting.GRAY));
        }

        // The whole bar is one component, so it arrives as a single chat line after the page
        // entries.
        source.m_288197_(() -> pageNav, false);

        // Returns 1 even when the requested page was clamped to a different one.
        return 1;
    }

    /**
     * Each call builds a new list, so every line is translated in the language that
     * LanguageManager holds at that moment. The order here decides the paging: 12 command lines, a
     * blank spacer, a description header and 5 description lines, 19 entries in all.
     */
    private static List<Component> getHelpMessages() {
        List<Component> messages = new ArrayList<>();
        LanguageManager lang = LanguageManager.getInstance();

        messages.add(Component.m_237113_(lang.translate("soulbinding.help.help")).m_130940_(ChatFormatting.YELLOW));
        messages.add(Component.m_237113_(lang.translate("soulbinding.help.bind")).m_130940_(ChatFormatting.YELLOW));
        messages.add(Component.m_237113_(lang.translate("soulbinding.help.bind_player")).m_130940_(ChatFormatting.YELLOW));
        messages.add(Component.m_237113_(lang.translate("soulbinding.help.unbind")).m_130940_(ChatFormatting.YELLOW));
        messages.add(Component.m_237113_(lang.translate("soulbinding.help.check")).m_130940_(ChatFormatting.YELLOW));
        messages.add(Component.m_237113_(lang.translate("soulbinding.help.list")).m_130940_(ChatFormatting.YELLOW));
        messages.add(Component.m_237113_(lang.translate("soulbinding.help.reload")).m_130940_(ChatFormatting.YELLOW));
        messages.add(Component.m_237113_(lang.translate("soulbinding.help.language")).m_130940_(ChatFormatting.YELLOW));
        messages.add(Component.m_237113_(lang.translate("soulbinding.help.autobind_add")).m_130940_(ChatFormatting.YELLOW));
        messages.add(Component.m_237113_(lang.translate("soulbinding.help.autobind_remove")).m_130940_(ChatFormatting.YELLOW));
        messages.add(Component.m_237113_(lang.translate("soulbinding.help.autobind_list")).m_130940_(ChatFormatting.YELLOW));
        messages.add(Component.m_237113_(lang.translate("soulbinding.help.autobind_toggle")).m_130940_(ChatFormatting.YELLOW));
        // The empty spacer uses a page slot like any other entry. At index 12 it is the third line
        // of page 3.
        messages.add(Component.m_237113_("").m_130940_(ChatFormatting.WHITE));
        messages.add(Component.m_237113_(lang.translate("soulbinding.help.description")).m_130940_(ChatFormatting.AQUA));
        messages.add(Component.m_237113_(lang.translate("soulbinding.help.desc1")).m_130940_(ChatFormatting.GRAY));
        messages.add(Component.m_237113_(lang.translate("soulbinding.help.desc2")).m_130940_(ChatFormatting.GRAY));
        messages.add(Component.m_237113_(lang.translate("soulbinding.help.desc3")).m_130940_(ChatFormatting.GRAY));
        messages.add(Component.m_237113_(lang.translate("soulbinding.help.desc4")).m_130940_(ChatFormatting.GRAY));
        messages.add(Component.m_237113_(lang.translate("soulbinding.help.desc5")).m_130940_(ChatFormatting.GRAY));

        return messages;
    }

    /**
     * Checks run in a fixed order: the source must be a ServerPlayer, the held stack must not
     * report m_41619_, and the stack must not already be soulbound. Only then is it bound to the
     * caller. Each failure sends its own translated error and returns 0.
     */
    private static int bindItemToSelf(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        LanguageManager lang = LanguageManager.getInstance();

        // Sources whose m_81373_ is not a ServerPlayer, such as a server console, get player_only.
        // No stack is read for them.
        if (source.m_81373_() instanceof ServerPlayer player) {
            ItemStack item = player.m_21205_();
            if (item.m_41619_()) {
                source.m_81352_(Component.m_237113_(lang.translate("soulbinding.command.no_item")));
                return 0;
            }
            // An existing binding is never overwritten here. To move ownership, the item has to be
            // unbound first, and allowUnbind can block that.
            if (SoulbindingUtil.isSoulbound(item)) {
                source.m_81352_(Component.m_237113_(lang.translate("soulbinding.command.already_bound")));
                return 0;
            }
            SoulbindingUtil.bindItemToPlayer(item, player);
            // The display name is read from the same stack after binding, inside the message
            // supplier.
            source.m_288197_(() -> Component.m_237113_(lang.translate("soulbinding.command.bind_success", item.m_41786_().getString()))
                .m_130940_(ChatFormatting.GREEN), false);
            return 1;
        } else {
            source.m_81352_(Component.m_237113_(lang.translate("soulbinding.command.player_only")));
            return 0;
        }
    }

    /**
     * The stack comes from the hand of the player running the command, not the target's. The
     * target is only passed to SoulbindingUtil.bindItemToPlayer as the new owner. The caller must
     * still be a player even though a target is named, so a console cannot use this form.
     */
    private static int bindItemToPlayer(CommandContext<CommandSourceStack> ctx, ServerPlayer target) {
        CommandSourceStack source = ctx.getSource();
        LanguageManager lang = LanguageManager.getInstance();

        if (source.m_81373_() instanceof ServerPlayer player) {
            ItemStack item = player.m_21205_();
            if (item.m_41619_()) {
                source.m_81352_(Component.m_237113_(lang.translate("soulbinding.command.no_item")));
                return 0;
            }
            if (SoulbindingUtil.isSoulbound(item)) {
                source.m_81352_(Component.m_237113_(lang.translate("soulbinding.command.already_bound")));
                return 0;
            }
            SoulbindingUtil.bindItemToPlayer(item, target);
            // The message names both the item and the target, using the target's m_7755_ text.
            source.m_288197_(() -> Component.m_237113_(lang.translate("soulbinding.command.bind_success_player", item.m_41786_().getString(), target.m_7755_().getString()))
                .m_130940_(ChatFormatting.GREEN), false);
            return 1;
        } else {
            source.m_81352_(Component.m_237113_(lang.translate("soulbinding.command.player_only")));
            return 0;
        }
    }

    /**
     * The allowUnbind flag is checked before the source type. When it is off, every caller,
     * including non-players, gets unbind_disabled instead of player_only.
     */
    private static int unbindItem(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        LanguageManager lang = LanguageManager.getInstance();

        if (!SoulbindingConfig.getInstance().allowUnbind) {
            source.m_81352_(Component.m_237113_(lang.translate("soulbinding.command.unbind_disabled")));
            return 0;
        }

        if (source.m_81373_() instanceof ServerPlayer player) {
            ItemStack item = player.m_21205_();
            if (item.m_41619_()) {
                source.m_81352_(Component.m_237113_(lang.translate("soulbinding.command.no_item")));
                return 0;
            }
            // An unbound item is rejected with not_bound, so SoulbindingUtil.unbindItem is only
            // called on stacks that isSoulbound reports as bound.
            if (!SoulbindingUtil.isSoulbound(item)) {
                source.m_81352_(Component.m_237113_(lang.translate("soulbinding.command.not_bound")));
                return 0;
            }
            SoulbindingUtil.unbindItem(item);
            source.m_288197_(() -> Component.m_237113_(lang.translate("soulbinding.command.unbind_success", item.m_41786_().getString()))
                .m_130940_(ChatFormatting.GREEN), false);
            return 1;
        } else {
            source.m_81352_(Component.m_237113_(lang.translate("soulbinding.command.player_only")));
            return 0;
        }
    }

    /**
     * Reports on the held stack without changing it. Both the bound and the unbound answer return
     * 1; only an empty hand or a non-player source returns 0.
     */
    private static int checkItem(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        LanguageManager lang = LanguageManager.getInstance();

        if (source.m_81373_() instanceof ServerPlayer player) {
            ItemStack item = player.m_21205_();
            if (item.m_41619_()) {
                source.m_81352_(Component.m_237113_(lang.translate("soulbinding.command.no_item")));
                return 0;
            }
            if (!SoulbindingUtil.isSoulbound(item)) {
                source.m_288197_(() -> Component.m_237113_(lang.translate("soulbinding.command.item_not_bound"))
                    .m_130940_(ChatFormatting.YELLOW), false);
            } else {
                // The owner name shown is whatever SoulbindingUtil.getBoundPlayerName returns for
                // the stack.
                String boundPlayerName = SoulbindingUtil.getBoundPlayerName(item);
                source.m_288197_(() -> Component.m_237113_(lang.translate("soulbinding.command.item_bound_to", boundPlayerName))
                    .m_130940_(ChatFormatting.AQUA), false);
            }
            return 1;
        } else {
            source.m_81352_(Component.m_237113_(lang.translate("soulbinding.command.player_only")));
            return 0;
        }
    }

    /**
     * Walks every slot index from 0 up to m_6643_ of the player's m_150109_ container and keeps
     * each stack that isSoulbound accepts. Results are gathered before anything is sent, so the
     * gold header appears only when at least one entry follows.
     */
    private static int listBoundItems(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        LanguageManager lang = LanguageManager.getInstance();

        if (source.m_81373_() instanceof ServerPlayer player) {
            List<ItemStack> boundItems = new ArrayList<>();
            for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                ItemStack item = player.m_150109_().m_8020_(i);
                if (SoulbindingUtil.isSoulbound(item)) {
                    boundItems.add(item);
                }
            }
            if (boundItems.isEmpty()) {
                source.m_288197_(() -> Component.m_237113_(lang.translate("soulbinding.command.no_bound_items"))
                    .m_130940_(ChatFormatting.YELLOW), false);
            } else {
                source.m_288197_(() -> Component.m_237113_(lang.translate("soulbinding.command.bound_items_list"))
                    .m_130940_(ChatFormatting.GOLD), false);
                // Each entry shows the item name and its recorded owner. Items in this inventory
                // that are bound to other players are listed too.
                for (ItemStack item : boundItems) {
                    String boundPlayerName = SoulbindingUtil.getBoundPlayerName(item);
                    source.m_288197_(() -> Component.m_237113_(lang.translate("soulbinding.command.bound_item_entry", 
                        item.m_41786_().getString(), boundPlayerName)), false);
                }
            }
            // Returns 1 whether or not any bound item was found.
            return 1;
        } else {
            source.m_81352_(Component.m_237113_(lang.translate("soulbinding.command.player_only")));
            return 0;
        }
    }

    /**
     * Any exception thrown by SoulbindingConfig.reload is caught, and its getMessage text is
     * passed into the config_reload_failed message.
     */
    private static int reloadConfig(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        LanguageManager lang = LanguageManager.getInstance();

        try {
            SoulbindingConfig.getInstance().reload();
            source.m_288197_(() -> Component.m_237113_(lang.translate("soulbinding.command.config_reloaded"))
                .m_130940_(ChatFormatting.GREEN), false);
            return 1;
        } catch (Exception e) {
            source.m_81352_(Component.m_237113_(lang.translate("soulbinding.command.config_reload_failed", e.getMessage())));
            return 0;
        }
    }

    /**
     * Stores the registry id string of the held stack's item, taken from
     * BuiltInRegistries.f_257033_.m_7981_ on m_41720_. This id already has a namespace, so no
     * prefix is added. Whether an id that is already listed gets added again depends on
     * SoulbindingConfig.addAutoBindItem.
     */
    private static int addAutoBindCurrentItem(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        LanguageManager lang = LanguageManager.getInstance();

        if (source.m_81373_() instanceof ServerPlayer player) {
            ItemStack item = player.m_21205_();
            if (item.m_41619_()) {
                source.m_81352_(Component.m_237113_(lang.translate("soulbinding.command.no_item")));
                return 0;
            }

            String itemId = BuiltInRegistries.f_257033_.m_7981_(item.m_41720_()).toString();
            SoulbindingConfig.getInstance().addAutoBindItem(itemId);
            source.m_288197_(() -> Component.m_237113_(lang.translate("soulbinding.command.autobind_added", item.m_41786_().getString(), itemId))
                .m_130940_(ChatFormatting.GREEN), false);
            return 1;
        } else {
            source.m_81352_(Component.m_237113_(lang.translate("soulbinding.command.player_only")));
            return 0;
        }
    }

    /**
     * The string is not checked against any registry; any id is accepted and stored.
     */
    private static int addAutoBindItem(CommandContext<CommandSourceStack> ctx, String itemId) {
        CommandSourceStack source = ctx.getSource();
        LanguageManager lang = LanguageManager.getInstance();

        // Only the presence of a colon is tested. "diamond_sword" becomes
        // "minecraft:diamond_sword", while "mymod:gem" is kept as given.
        String finalItemId = itemId.contains(":") ? itemId : "minecraft:" + itemId;
        SoulbindingConfig.getInstance().addAutoBindItem(finalItemId);
        source.m_288197_(() -> Component.m_237113_(lang.translate("soulbinding.command.autobind_added_simple", finalItemId))
            .m_130940_(ChatFormatting.GREEN), false);
        return 1;
    }

    /**
     * Uses the same held-item id as addAutoBindCurrentItem, so an entry added from the hand can be
     * removed from the hand. Both the removed and the not-found branch return 1.
     */
    private static int removeAutoBindCurrentItem(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        LanguageManager lang = LanguageManager.getInstance();

        if (source.m_81373_() instanceof ServerPlayer player) {
            ItemStack item = player.m_21205_();
            if (item.m_41619_()) {
                source.m_81352_(Component.m_237113_(lang.translate("soulbinding.command.no_item")));
                return 0;
            }

            String itemId = BuiltInRegistries.f_257033_.m_7981_(item.m_41720_()).toString();
            // The boolean from removeAutoBindItem alone picks the success or the
            // autobind_not_found message.
            boolean removed = SoulbindingConfig.getInstance().removeAutoBindItem(itemId);
            if (removed) {
                source.m_288197_(() -> Component.m_237113_(lang.translate("soulbinding.command.autobind_removed", item.m_41786_().getString(), itemId))
                    .m_130940_(ChatFormatting.GREEN), false);
            } else {
                source.m_81352_(Component.m_237113_(lang.translate("soulbinding.command.autobind_not_found")));
            }
            return 1;
        } else {
            source.m_81352_(Component.m_237113_(lang.translate("soulbinding.command.player_only")));
            return 0;
        }
    }

    /**
     * The namespace rule matches addAutoBindItem, so "stone" and "minecraft:stone" both refer to
     * the entry minecraft:stone.
     */
    private static int removeAutoBindItem(CommandContext<CommandSourceStack> ctx, String itemId) {
        CommandSourceStack source = ctx.getSource();
        LanguageManager lang = LanguageManager.getInstance();

        String finalItemId = itemId.contains(":") ? itemId : "minecraft:" + itemId;
        boolean removed = SoulbindingConfig.getInstance().removeAutoBindItem(finalItemId);
        if (removed) {
            source.m_288197_(() -> Component.m_237113_(lang.translate("soulbinding.command.autobind_removed_simple", finalItemId))
                .m_130940_(ChatFormatting.GREEN), false);
        } else {
            source.m_81352_(Component.m_237113_(lang.translate("soulbinding.command.autobind_not_found")));
        }
        return 1;
    }

    /**
     * Reads the config's public autoBindItems and autoBindEnabled fields directly. When the list
     * is empty, only the empty message is sent, and the global on/off status is not shown at all.
     */
    private static int listAutoBindItems(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        LanguageManager lang = LanguageManager.getInstance();
        SoulbindingConfig config = SoulbindingConfig.getInstance();

        if (config.autoBindItems.isEmpty()) {
            source.m_288197_(() -> Component.m_237113_(lang.translate("soulbinding.command.autobind_list_empty"))
                .m_130940_(ChatFormatting.YELLOW), false);
        } else {
            source.m_288197_(() -> Component.m_237113_(lang.translate("soulbinding.command.autobind_list_title"))
                .m_130940_(ChatFormatting.GOLD), false);

            // 显示全局开关状态
            boolean autoBindEnabled = config.autoBindEnabled;
            // The flag was copied to a local once, so the status text and its green or red colour
            // come from the same reading.
            source.m_288197_(() -> Component.m_237113_(lang.translate("soulbinding.command.autobind_status",
                autoBindEnabled ? lang.translate("soulbinding.command.autobind_enabled") : lang.translate("soulbinding.command.autobind_disabled")))
                .m_130940_(autoBindEnabled ? ChatFormatting.GREEN : ChatFormatting.RED), false);

            // Entries are printed in the iteration order of config.autoBindItems, each as a "- "
            // line with no translation.
            for (String itemId : config.autoBindItems) {
                source.m_288197_(() -> Component.m_237113_("- " + itemId)
                    .m_130940_(ChatFormatting.WHITE), false);
            }
        }
        return 1;
    }

    /**
     * Flips the global auto-bind flag and saves at once. Unlike reloadConfig, this handler catches
     * no exception from save.
     */
    private static int toggleAutoBind(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        LanguageManager lang = LanguageManager.getInstance();
        SoulbindingConfig config = SoulbindingConfig.getInstance();

        config.autoBindEnabled = !config.autoBindEnabled;
        config.save();

        // The flag is read after the flip, so the message reports the new state: enabled after
        // toggling from disabled.
        boolean enabled = config.autoBindEnabled;
        source.m_288197_(() -> Component.m_237113_(lang.translate("soulbinding.command.autobind_toggled",
            enabled ? lang.translate("soulbinding.command.autobind_enabled") : lang.translate("soulbinding.command.autobind_disabled")))
            .m_130940_(enabled ? ChatFormatting.GREEN : ChatFormatting.RED), false);

        return 1;
    }

    /**
     * These messages are literal English strings, not LanguageManager keys.
     */
    private static int setLanguage(CommandContext<CommandSourceStack> ctx, String language) {
        CommandSourceStack source = ctx.getSource();

        // The match is exact and case-sensitive, so only "zh_cn" and "en_us" pass. "EN_US" and
        // "en" are rejected with return value 0.
        if (!language.equals("zh_cn") && !language.equals("en_us")) {
            source.m_81352_(Component.m_237113_("Unsupported language. Available: zh_cn, en_us"));
            return 0;
        }

        // Language changes go through SoulbindingConfig.setLanguage, not directly through
        // LanguageManager.
        SoulbindingConfig.getInstance().setLanguage(language);
        source.m_288197_(() -> Component.m_237113_("Language changed to: " + language)
            .m_130940_(ChatFormatting.GREEN), false);
        return 1;
    }

    /**
     * The code shown comes from LanguageManager.getCurrentLanguage. It is sent as plain text, with
     * no check against the two supported codes.
     */
    private static int showCurrentLanguage(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        String currentLang = LanguageManager.getInstance().getCurrentLanguage();
        source.m_288197_(() -> Component.m_237113_("Current language: " + currentLang)
            .m_130940_(ChatFormatting.AQUA), false);
        return 1;
    }
}
