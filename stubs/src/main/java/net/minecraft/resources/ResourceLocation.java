// Stand-in for Minecraft's ResourceLocation, which cannot be had here: a namespace:path id.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    /** An id without a colon is in the minecraft namespace. */
    public ResourceLocation(String id) {
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
