// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.function.Supplier;

/** Stand-in for the game's texture over an image in memory: keeps the image; an upload does nothing, as there is no GPU. */
public class DynamicTexture extends AbstractTexture {
    private final NativeImage pixels;

    public DynamicTexture(Supplier<String> label, NativeImage image) {
        pixels = image;
    }

    public DynamicTexture(Supplier<String> label, int width, int height, boolean clear) {
        this(label, new NativeImage(width, height, clear));
    }

    public NativeImage getPixels() {
        return pixels;
    }

    /**
     * Does nothing here; the game uploads the pixels to the GPU.
     */
    public void upload() {
    }
}
