// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package com.mojang.blaze3d.platform;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import org.lwjgl.system.MemoryUtil;

/** Stand-in for the game's texture utilities: reads a resource into native memory, which the caller frees. */
public final class TextureUtil {
    /**
     * Reads the stream whole, then copies it into native memory.
     */
    private TextureUtil() {
    }

    public static ByteBuffer readResource(InputStream in) throws IOException {
        byte[] bytes = in.readAllBytes();
        return MemoryUtil.memAlloc(bytes.length).put(bytes).flip();
    }
}
