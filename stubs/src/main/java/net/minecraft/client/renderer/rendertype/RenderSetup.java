// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package net.minecraft.client.renderer.rendertype;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.textures.GpuSampler;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

/** Stand-in for the game's render setup: a pipeline and the textures bound to it, kept as given. */
public final class RenderSetup {
    private final RenderPipeline pipeline;
    private final Map<String, Texture> textures;

    private RenderSetup(RenderPipeline pipeline, Map<String, Texture> textures) {
        this.pipeline = pipeline;
        this.textures = Map.copyOf(textures);
    }

    public static Builder builder(RenderPipeline pipeline) {
        return new Builder(pipeline);
    }

    public RenderPipeline pipeline() {
        return pipeline;
    }

    public Map<String, Texture> textures() {
        return textures;
    }

    public record Texture(Identifier id, Supplier<GpuSampler> sampler) {
    }

    public static final class Builder {
        private final RenderPipeline pipeline;
        private final Map<String, Texture> textures = new HashMap<>();

        private Builder(RenderPipeline pipeline) {
            this.pipeline = pipeline;
        }

        public Builder withTexture(String name, Identifier id, Supplier<GpuSampler> sampler) {
            textures.put(name, new Texture(id, sampler));
            return this;
        }

        public RenderSetup createRenderSetup() {
            return new RenderSetup(pipeline, textures);
        }
    }
}
