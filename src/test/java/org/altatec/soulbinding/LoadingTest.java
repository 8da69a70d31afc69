/*
 * Tests mod start-up and the files the mod reads. Start-up writes the settings file and two
 * language files, logs its events and registers the commands. The tests then check how missing,
 * empty, edited and malformed settings are handled, how reload applies them, and how message text
 * is looked up in a language file. The load itself happens once, in TestHost's static block, so
 * these tests inspect its results and edit the files afterwards.
 */
package org.altatec.soulbinding;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStoppingEvent;

import org.altatec.soulbinding.config.SoulbindingConfig;
import org.junit.jupiter.api.Test;

/** Mod load, settings and languages. */
class LoadingTest extends TestHost {

    @Test
    void modLoadWritesFilesRegistersCommandsAndLogsEvents() throws Exception {
        // These files come from the single load in TestHost, which ran on an empty config folder.
        assertTrue(Files.exists(SETTINGS) && Files.exists(language("zh_cn")) && Files.exists(language("en_us")));
        assertTrue(LOAD_LOG.contains("初始化灵魂绑定mod") && LOAD_LOG.contains("灵魂绑定模组已加载成功！"), LOAD_LOG);
        assertTrue(LOAD_LOG.contains("灵魂绑定模组 - 服务器启动中..."), LOAD_LOG);
        assertEquals(1, run(steve, 2, "soulbind"));
        // The stopping message is captured from stderr while the event is posted.
        assertTrue(log(() -> MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent())).contains("灵魂绑定模组 - 服务器关闭中..."));
    }

    @Test
    void defaultsAreWrittenForAMissingOrEmptySettingsFile() throws Exception {
        // A null entry means the file is deleted, and an empty string means an empty file is
        // written. Both must end with the three sample items on disk and permission level 2.
        for (String content : new String[] {null, ""}) {
            if (content == null) {
                Files.delete(SETTINGS);
                SoulbindingConfig.getInstance().reload();
            } else {
                writeSettings(content);
            }
            String written = Files.readString(SETTINGS);
            assertTrue(written.contains("minecraft:diamond_sword") && written.contains("minecraft:netherite_sword")
                && written.contains("minecraft:elytra"), written);
            assertEquals(2, SoulbindingConfig.getInstance().commandPermissionLevel);
        }
    }

    @Test
    void handEditedSettingsAreHonouredOnReload() throws Exception {
        // The file is only written here, so the reload command is what applies it. Level 4 passes
        // the old root level of 2.
        Files.writeString(SETTINGS, "{\"allowUnbind\": false, \"commandPermissionLevel\": 0, \"language\": \"en_us\"}");
        assertEquals(1, run(steve, 4, "soulbind reload"));
        assertEquals("Configuration file reloaded", last(steve));

        // Level 0 now reaches the commands, in English, and unbinding is off.
        hold(alex, stack("minecraft:stone"));
        assertEquals(1, run(alex, 0, "soulbind bind"));
        assertEquals(0, run(alex, 0, "soulbind unbind"));
        assertEquals("Unbind feature is disabled", last(alex));
        // A key missing from the file keeps its default, and the sample items are not added.
        assertTrue(SoulbindingConfig.getInstance().keepOnDeath);
        // The file has no autoBindItems key, so the list is empty rather than the samples.
        assertTrue(SoulbindingConfig.getInstance().autoBindItems.isEmpty());
    }

    @Test
    void aMalformedSettingsFileIsKeptWithTheDefaultsAtLoadAndFailsAReload() throws Exception {
        Files.writeString(SETTINGS, "{\"allowUnbind\": false");
        // The first load, as when the mod starts.
        Field instance = SoulbindingConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        assertTrue(SoulbindingConfig.getInstance().allowUnbind);
        // The bad file falls back to defaults without being overwritten.
        assertEquals("{\"allowUnbind\": false", Files.readString(SETTINGS));

        // A reload of the same bad file returns 0 and reports the failure.
        assertEquals(0, run(steve, 4, "soulbind reload"));
        assertTrue(last(steve).startsWith("重新加载配置失败"), last(steve));
    }

    @Test
    void messagesComeFromTheLanguageFileAndAnUnknownLanguageFallsBackToChinese() throws Exception {
        Files.writeString(language("zh_cn"), Files.readString(language("zh_cn")).replace("手中没有物品", "空手"));
        // fr_fr is unknown, so the edited zh_cn file supplies the message.
        writeSettings("{\"language\": \"fr_fr\"}");
        run(steve, 2, "soulbind check");
        assertEquals("空手", last(steve));
    }

    @Test
    void aMalformedLanguageFileShowsTheKeys() throws Exception {
        Files.writeString(language("zh_cn"), "{\"soulbinding.command.no_item\": \"空手\"");
        // Switching the language re-reads the broken file and still returns 1. After that, the
        // message key itself is shown.
        assertEquals(1, run(steve, 3, "soulbind language zh_cn"));
        run(steve, 2, "soulbind check");
        assertLast("soulbinding.command.no_item", steve);
    }
}
