/*
 * Keeps one table of translated strings in memory, read from JSON files in the soulbinding
 * language folder, and formats entries into plain strings or chat components. The single instance
 * is built lazily by getInstance; its constructor first writes the Chinese and English default
 * files if they are missing, then loads zh_cn. Later calls to setLanguage, including the one
 * SoulbindingConfig.load makes, replace the whole table with another file's contents. A missing
 * language file falls back to zh_cn, and a key missing from the table comes back as the key
 * itself.
 */
package org.altatec.soulbinding.lang;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraftforge.fml.loading.FMLPaths;

import org.altatec.soulbinding.Soulbinding;

public class LanguageManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Sits beside soulbinding.json in the same soulbinding config folder; each language is a file
     * named after its code plus ".json", such as en_us.json.
     */
    private static final Path LANGUAGE_DIR = FMLPaths.CONFIGDIR.get().resolve("soulbinding").resolve("language");

    /**
     * Created on the first getInstance call, with no locking, and never replaced afterwards.
     */
    private static LanguageManager instance;
    /**
     * Always replaced whole by loadLanguage, never merged, so keys from an earlier language do not
     * survive a switch.
     */
    private Map<String, String> translations = new HashMap<>();
    /**
     * Holds the code that was asked for, not the one actually loaded: setLanguage("fr_fr") with no
     * fr_fr.json leaves this as "fr_fr" while the table holds zh_cn text.
     */
    private String currentLanguage = "zh_cn";

    public static LanguageManager getInstance() {
        if (instance == null) {
            instance = new LanguageManager();
        }
        return instance;
    }

    /**
     * The default files are written before the first load so that on a fresh install zh_cn.json
     * already exists; in the reverse order the first load would find no file and leave the table
     * empty.
     */
    private LanguageManager() {
        createDefaultLanguageFiles();
        loadLanguage(currentLanguage);
    }

    /**
     * The code is stored without any check against the files that exist; loadLanguage decides what
     * is actually read.
     */
    public void setLanguage(String language) {
        this.currentLanguage = language;
        loadLanguage(language);
    }

    public String getCurrentLanguage() {
        return currentLanguage;
    }

    /**
     * Falls back at most once, to zh_cn; if zh_cn.json is also absent, the inner exists check
     * fails and the previous table stays in use unchanged.
     */
    private void loadLanguage(String language) {
        Path languageFile = LANGUAGE_DIR.resolve(language + ".json");

        // 如果文件不存在，回退到中文
        if (!Files.exists(languageFile)) {
            Soulbinding.LOGGER.warn("Language file not found: " + language + ".json, using default");
            language = "zh_cn";
            languageFile = LANGUAGE_DIR.resolve(language + ".json");
        }

        try {
            if (Files.exists(languageFile)) {
                String json = Files.readString(languageFile);
                // The map is read through the raw Map type; a file that is empty or holds only
                // JSON null gives null, which becomes an empty table.
                Map<String, String> loaded = GSON.fromJson(json, Map.class);
                translations = loaded != null ? loaded : new HashMap<>();
            }
        } catch (IOException | JsonParseException e) {
            Soulbinding.LOGGER.error("Failed to load language file: " + e.getMessage());
            // A read or parse failure also leaves an empty map, so translate returns keys rather
            // than stale text.
            translations = new HashMap<>();
        }
    }

    /**
     * Looks the key up and falls back to the key itself, then runs String.format only when
     * arguments are given, so a stored "%d" with no arguments comes back untouched. Example: with
     * en_us loaded, translate("soulbinding.help.page", 3) gives "Page 3", and an unknown key "x.y"
     * with arguments formats to "x.y". A mismatch such as %d paired with a String argument makes
     * String.format throw.
     */
    public String translate(String key, Object... args) {
        String translation = translations.getOrDefault(key, key);
        if (args.length > 0) {
            return String.format(translation, args);
        }
        return translation;
    }

    /**
     * Formatting is finished before the text reaches Component.m_237113_, so the component holds a
     * fixed string and not a translation key.
     */
    public Component translateComponent(String key, Object... args) {
        return Component.m_237113_(translate(key, args));
    }

    /**
     * Same text as the overload above, with the ChatFormatting value then passed to m_130940_ on
     * the resulting component.
     */
    public Component translateComponent(String key, ChatFormatting formatting, Object... args) {
        return Component.m_237113_(translate(key, args)).m_130940_(formatting);
    }

    /**
     * If the directory or the Chinese file cannot be written, the exception skips the English file
     * too; it is only logged, and construction goes on to loadLanguage.
     */
    private void createDefaultLanguageFiles() {
        try {
            Files.createDirectories(LANGUAGE_DIR);
            createChineseLanguageFile();
            createEnglishLanguageFile();
        } catch (IOException e) {
            Soulbinding.LOGGER.error("Failed to create language files: " + e.getMessage());
        }
    }

    /**
     * Writes the file only when it is missing, so edits a server owner makes to an existing file
     * are kept across restarts.
     */
    private void createChineseLanguageFile() throws IOException {
        Path zhFile = LANGUAGE_DIR.resolve("zh_cn.json");
        if (!Files.exists(zhFile)) {
            // Entries go into a HashMap, so the file lists keys in hash order rather than in the
            // order they are put here.
            Map<String, String> zh = new HashMap<>();

            // 基本消息
            zh.put("soulbinding.init", "初始化灵魂绑定mod");
            zh.put("soulbinding.loaded", "灵魂绑定模组已加载成功！");
            zh.put("soulbinding.server.starting", "灵魂绑定模组 - 服务器启动中...");
            zh.put("soulbinding.server.stopping", "灵魂绑定模组 - 服务器关闭中...");

            // 帮助消息
            zh.put("soulbinding.help.title", "=== 灵魂绑定命令帮助 [第 %d/%d 页] ===");
            zh.put("soulbinding.help.previous", "[上一页]");
            zh.put("soulbinding.help.next", "[下一页]");
            zh.put("soulbinding.help.page", "第 %d 页");
            zh.put("soulbinding.help.click_previous", "点击查看上一页");
            zh.put("soulbinding.help.click_next", "点击查看下一页");
            zh.put("soulbinding.help.help", "/soulbind help [页码] - 显示帮助信息");
            zh.put("soulbinding.help.bind", "/soulbind bind - 将手中物品绑定到自己");
            zh.put("soulbinding.help.bind_player", "/soulbind bind <玩家> - 将手中物品绑定到指定玩家");
            zh.put("soulbinding.help.unbind", "/soulbind unbind - 解除手中物品的绑定");
            zh.put("soulbinding.help.check", "/soulbind check - 检查手中物品的绑定状态");
            zh.put("soulbinding.help.list", "/soulbind list - 列出背包中所有绑定物品");
            zh.put("soulbinding.help.reload", "/soulbind reload - 重新加载配置文件 (需要权限等级3)");
            zh.put("soulbinding.help.language", "/soulbind language [zh_cn|en_us] - 设置语言 (需要权限等级3)");
            zh.put("soulbinding.help.autobind_add", "/soulbind autobind add [物品ID] - 添加自动绑定物品");
            zh.put("soulbinding.help.autobind_remove", "/soulbind autobind remove [物品ID] - 移除自动绑定物品");
            zh.put("soulbinding.help.autobind_list", "/soulbind autobind list - 列出所有自动绑定物品");
            zh.put("soulbinding.help.autobind_toggle", "/soulbind autobind toggle - 开关自动绑定功能");
            zh.put("soulbinding.help.description", "绑定说明:");
            zh.put("soulbinding.help.desc1", "- 绑定的物品无法丢弃");
            zh.put("soulbinding.help.desc2", "- 其他玩家无法拾取绑定物品");
            zh.put("soulbinding.help.desc3", "- 可以在背包内移动绑定物品");
            zh.put("soulbinding.help.desc4", "- 只有管理员可以使用绑定命令");
            zh.put("soulbinding.help.desc5", "- 自动绑定物品会在第一次获得时绑定");

            // 命令消息
            zh.put("soulbinding.command.player_only", "该命令只能由玩家执行");
            zh.put("soulbinding.command.no_item", "手中没有物品");
            zh.put("soulbinding.command.already_bound", "该物品已经绑定");
            // The single %s is filled with the caller's first argument; bind_success_player below
            // takes two, in order.
            zh.put("soulbinding.command.bind_success", "成功将 %s 绑定到自己");
            zh.put("soulbinding.command.bind_success_player", "成功将 %s 绑定到 %s");
            zh.put("soulbinding.command.unbind_disabled", "解绑功能已被禁用");
            zh.put("soulbinding.command.not_bound", "该物品没有绑定");
            zh.put("soulbinding.command.unbind_success", "成功解除 %s 的绑定");
            zh.put("soulbinding.command.item_not_bound", "该物品未绑定");
            zh.put("soulbinding.command.item_bound_to", "该物品已绑定到: %s");
            zh.put("soulbinding.command.no_bound_items", "你没有任何绑定的物品");
            zh.put("soulbinding.command.bound_items_list", "=== 绑定物品列表 ===");
            zh.put("soulbinding.command.bound_item_entry", "- %s (绑定到: %s)");
            zh.put("soulbinding.command.config_reloaded", "配置文件已重新加载");
            zh.put("soulbinding.command.config_reload_failed", "重新加载配置失败: %s");
            // The plain variant carries two %s placeholders and the _simple variant only one, so
            // each must be given its matching number of arguments.
            zh.put("soulbinding.command.autobind_added", "已添加 %s (%s) 到自动绑定列表");
            zh.put("soulbinding.command.autobind_added_simple", "已添加 %s 到自动绑定列表");
            zh.put("soulbinding.command.autobind_removed", "已从自动绑定列表移除 %s (%s)");
            zh.put("soulbinding.command.autobind_removed_simple", "已从自动绑定列表移除 %s");
            zh.put("soulbinding.command.autobind_not_found", "该物品不在自动绑定列表中");
            zh.put("soulbinding.command.autobind_list_empty", "自动绑定列表为空");
            zh.put("soulbinding.command.autobind_list_title", "=== 自动绑定物品列表 ===");
            zh.put("soulbinding.command.autobind_status", "自动绑定状态: %s");
            zh.put("soulbinding.command.autobind_enabled", "启用");
            zh.put("soulbinding.command.autobind_disabled", "禁用");
            zh.put("soulbinding.command.autobind_toggled", "自动绑定功能已%s");

            // 消息
            zh.put("soulbinding.message.cannot_drop", "无法丢弃灵魂绑定的物品！");
            zh.put("soulbinding.message.cannot_pickup", "这个物品绑定到了 %s，你无法拾取！");
            zh.put("soulbinding.message.auto_bound", "物品 %s 已自动绑定到你");

            // 工具提示
            zh.put("soulbinding.tooltip.soulbound", "灵魂绑定: %s");
            zh.put("soulbinding.tooltip.cannot_use", "你无法使用此物品");

            Files.writeString(zhFile, GSON.toJson(zh));
        }
    }

    private void createEnglishLanguageFile() throws IOException {
        Path enFile = LANGUAGE_DIR.resolve("en_us.json");
        // Defines the same keys as the Chinese table, so changing language never exposes raw keys
        // for any message defined here.
        if (!Files.exists(enFile)) {
            Map<String, String> en = new HashMap<>();

            // Basic messages
            en.put("soulbinding.init", "Initializing SoulBinding mod");
            en.put("soulbinding.loaded", "SoulBinding mod loaded successfully!");
            en.put("soulbinding.server.starting", "SoulBinding mod - Server starting...");
            en.put("soulbinding.server.stopping", "SoulBinding mod - Server stopping...");

            // Help messages
            en.put("soulbinding.help.title", "=== SoulBinding Command Help [Page %d/%d] ===");
            en.put("soulbinding.help.previous", "[Previous]");
            en.put("soulbinding.help.next", "[Next]");
            en.put("soulbinding.help.page", "Page %d");
            en.put("soulbinding.help.click_previous", "Click to view previous page");
            en.put("soulbinding.help.click_next", "Click to view next page");
            en.put("soulbinding.help.help", "/soulbind help [page] - Show help information");
            en.put("soulbinding.help.bind", "/soulbind bind - Bind item in hand to yourself");
            en.put("soulbinding.help.bind_player", "/soulbind bind <player> - Bind item in hand to specified player");
            en.put("soulbinding.help.unbind", "/soulbind unbind - Unbind item in hand");
            en.put("soulbinding.help.check", "/soulbind check - Check binding status of item in hand");
            en.put("soulbinding.help.list", "/soulbind list - List all bound items in inventory");
            en.put("soulbinding.help.reload", "/soulbind reload - Reload configuration file (requires permission level 3)");
            // The text says level 3; the permission check itself is made by the command code, not
            // here.
            en.put("soulbinding.help.language", "/soulbind language [zh_cn|en_us] - Set language (requires permission level 3)");
            en.put("soulbinding.help.autobind_add", "/soulbind autobind add [item ID] - Add auto-bind item");
            en.put("soulbinding.help.autobind_remove", "/soulbind autobind remove [item ID] - Remove auto-bind item");
            en.put("soulbinding.help.autobind_list", "/soulbind autobind list - List all auto-bind items");
            en.put("soulbinding.help.autobind_toggle", "/soulbind autobind toggle - Toggle auto-bind feature");
            en.put("soulbinding.help.description", "Binding Description:");
            en.put("soulbinding.help.desc1", "- Bound items cannot be dropped");
            en.put("soulbinding.help.desc2", "- Other players cannot pick up bound items");
            en.put("soulbinding.help.desc3", "- Bound items can be moved within inventory");
            en.put("soulbinding.help.desc4", "- Only administrators can use binding commands");
            en.put("soulbinding.help.desc5", "- Auto-bind items will be bound when first obtained");

            // Command messages
            en.put("soulbinding.command.player_only", "This command can only be executed by players");
            en.put("soulbinding.command.no_item", "No item in hand");
            en.put("soulbinding.command.already_bound", "This item is already bound");
            en.put("soulbinding.command.bind_success", "Successfully bound %s to yourself");
            en.put("soulbinding.command.bind_success_player", "Successfully bound %s to %s");
            en.put("soulbinding.command.unbind_disabled", "Unbind feature is disabled");
            en.put("soulbinding.command.not_bound", "This item is not bound");
            en.put("soulbinding.command.unbind_success", "Successfully unbound %s");
            en.put("soulbinding.command.item_not_bound", "This item is not bound");
            en.put("soulbinding.command.item_bound_to", "This item is bound to: %s");
            en.put("soulbinding.command.no_bound_items", "You have no bound items");
            en.put("soulbinding.command.bound_items_list", "=== Bound Items List ===");
            en.put("soulbinding.command.bound_item_entry", "- %s (bound to: %s)");
            en.put("soulbinding.command.config_reloaded", "Configuration file reloaded");
            en.put("soulbinding.command.config_reload_failed", "Failed to reload configuration: %s");
            en.put("soulbinding.command.autobind_added", "Added %s (%s) to auto-bind list");
            en.put("soulbinding.command.autobind_added_simple", "Added %s to auto-bind list");
            en.put("soulbinding.command.autobind_removed", "Removed %s (%s) from auto-bind list");
            en.put("soulbinding.command.autobind_removed_simple", "Removed %s from auto-bind list");
            en.put("soulbinding.command.autobind_not_found", "This item is not in the auto-bind list");
            en.put("soulbinding.command.autobind_list_empty", "Auto-bind list is empty");
            en.put("soulbinding.command.autobind_list_title", "=== Auto-bind Items List ===");
            en.put("soulbinding.command.autobind_status", "Auto-bind status: %s");
            en.put("soulbinding.command.autobind_enabled", "Enabled");
            en.put("soulbinding.command.autobind_disabled", "Disabled");
            en.put("soulbinding.command.autobind_toggled", "Auto-bind feature %s");

            // Messages
            en.put("soulbinding.message.cannot_drop", "Cannot drop soulbound items!");
            en.put("soulbinding.message.cannot_pickup", "This item is bound to %s, you cannot pick it up!");
            en.put("soulbinding.message.auto_bound", "Item %s has been automatically bound to you");

            // Tooltips
            en.put("soulbinding.tooltip.soulbound", "Soulbound: %s");
            en.put("soulbinding.tooltip.cannot_use", "You cannot use this item");

            // Written with the same pretty-printing Gson instance, so both default files share one
            // layout and are read back by loadLanguage.
            Files.writeString(enFile, GSON.toJson(en));
        }
    }
}
