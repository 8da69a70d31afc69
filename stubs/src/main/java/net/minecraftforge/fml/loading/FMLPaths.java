// Stand-in for Forge's FMLPaths, which cannot be had here: the game directory is the working
// directory, as on a real server.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        return Path.of("config").toAbsolutePath();
    }
}
