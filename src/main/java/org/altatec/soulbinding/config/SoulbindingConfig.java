package org.altatec.soulbinding.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.loading.FMLPaths;

import org.altatec.soulbinding.lang.LanguageManager;

/**
 * Singleton holding the mod settings, stored as JSON under the Forge config directory in a
 * "soulbinding" folder that also holds the language files.
 */
public class SoulbindingConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_DIR = FMLPaths.CONFIGDIR.get().resolve("soulbinding");
    private static final Path CONFIG_PATH = CONFIG_DIR.resolve("soulbinding.json");

    public boolean keepOnDeath = true;
    public boolean allowUnbind = true;
    public boolean showTooltip = true;
    public boolean preventDrop = true;
    public boolean preventPickup = true;
    public int commandPermissionLevel = 2;

    // 自动绑定配置
    public boolean autoBindEnabled = true;
    public List<String> autoBindItems = new ArrayList<>();

    // 语言配置
    public String language = "zh_cn";

    private static SoulbindingConfig instance;

    /**
     * Loads from disk on the first call. Later calls return the same object until reload replaces
     * it. A file that cannot be read or parsed is left as it is, and the defaults apply until a
     * reload reads it.
     */
    public static SoulbindingConfig getInstance() {
        if (instance == null) {
            try {
                instance = load();
            } catch (UncheckedIOException | JsonParseException e) {
                System.err.println("Failed to load soulbinding config: " + e.getMessage());
                instance = new SoulbindingConfig();
            }
        }
        return instance;
    }

    private static SoulbindingConfig load() {
        if (Files.exists(CONFIG_PATH)) {
            try {
                String json = Files.readString(CONFIG_PATH);
                // Gson builds the object through the no-arg constructor, so keys missing from the
                // file keep the field defaults. A missing autoBindItems stays an empty list,
                // because the sample items are added only below.
                SoulbindingConfig config = GSON.fromJson(json, SoulbindingConfig.class);
                // Gson returns null for an empty file. That case falls through to the defaults,
                // which then overwrite the file. A read or parse failure is thrown instead, so a
                // reload fails and keeps the settings in use.
                if (config != null) {
                    LanguageManager.getInstance().setLanguage(config.language);
                    return config;
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        SoulbindingConfig config = new SoulbindingConfig();
        // 默认自动绑定的物品示例
        config.autoBindItems.add("minecraft:diamond_sword");
        config.autoBindItems.add("minecraft:netherite_sword");
        config.autoBindItems.add("minecraft:elytra");
        config.save();
        LanguageManager.getInstance().setLanguage(config.language);
        return config;
    }

    public void save() {
        try {
            Files.createDirectories(CONFIG_DIR);
            // Gson skips static fields, so only the settings are written, not the instance.
            Files.writeString(CONFIG_PATH, GSON.toJson(this));
        } catch (IOException e) {
            System.err.println("Failed to save soulbinding config: " + e.getMessage());
        }
    }

    public void reload() {
        // Callers that kept the old instance still see the old values.
        instance = load();
    }

    public void setLanguage(String language) {
        this.language = language;
        // Translations switch before saving, so a failed save still changes the live language.
        LanguageManager.getInstance().setLanguage(language);
        save();
    }

    // 检查物品是否需要自动绑定
    public boolean isAutoBindItem(String itemId) {
        // Exact, case-sensitive match on the namespaced ID, e.g. "minecraft:elytra".
        return autoBindEnabled && autoBindItems.contains(itemId);
    }

    // 添加自动绑定物品
    public void addAutoBindItem(String itemId) {
        // Duplicates are ignored and do not trigger a save.
        if (!autoBindItems.contains(itemId)) {
            autoBindItems.add(itemId);
            save();
        }
    }

    // 移除自动绑定物品
    public boolean removeAutoBindItem(String itemId) {
        // Removes only the first match, so a duplicate added by hand to the file survives one
        // removal.
        boolean removed = autoBindItems.remove(itemId);
        if (removed) {
            save();
        }
        return removed;
    }
}
