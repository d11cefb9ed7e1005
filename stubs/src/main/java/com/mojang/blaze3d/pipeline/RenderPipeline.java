// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package com.mojang.blaze3d.pipeline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;

/** Stand-in for the game's render pipeline: a plain value that keeps what it was built from; nothing is compiled. */
public final class RenderPipeline {
    /**
     * Getters read straight from the builder the pipeline keeps, so calls on that builder after
     * build still change the pipeline.
     */
    private final Builder from;

    private RenderPipeline(Builder from) {
        this.from = from;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Identifier getLocation() {
        return from.location;
    }

    public Identifier getVertexShader() {
        return from.vertexShader;
    }

    public Identifier getFragmentShader() {
        return from.fragmentShader;
    }

    public String getPolygonMode() {
        return from.polygonMode;
    }

    public boolean isCull() {
        return from.cull;
    }

    public ColorTargetState getColorTargetState() {
        return from.colorTargetState;
    }

    public String getVertexFormatBinding(int slot) {
        return from.vertexBindings.get(slot);
    }

    public String getPrimitiveTopology() {
        return from.primitiveTopology;
    }

    public DepthStencilState getDepthStencilState() {
        return from.depthStencilState;
    }

    public List<BindGroupLayout> getBindGroupLayouts() {
        return List.copyOf(from.bindGroupLayouts);
    }

    /**
     * Always empty here, while the game's pipeline returns the defines it was built with.
     */
    public Map<String, String> getShaderDefines() {
        return Map.of();
    }

    public static final class Builder {
        private Identifier location;
        private Identifier vertexShader;
        private Identifier fragmentShader;
        private String polygonMode;
        private boolean cull;
        private ColorTargetState colorTargetState;
        private final Map<Integer, String> vertexBindings = new HashMap<>();
        private String primitiveTopology;
        private DepthStencilState depthStencilState;
        private final List<BindGroupLayout> bindGroupLayouts = new ArrayList<>();

        public Builder withLocation(Identifier location) {
            this.location = location;
            return this;
        }

        public Builder withVertexShader(Identifier shader) {
            vertexShader = shader;
            return this;
        }

        public Builder withFragmentShader(Identifier shader) {
            fragmentShader = shader;
            return this;
        }

        public Builder withPolygonMode(String mode) {
            polygonMode = mode;
            return this;
        }

        public Builder withCull(boolean cull) {
            this.cull = cull;
            return this;
        }

        public Builder withColorTargetState(ColorTargetState state) {
            colorTargetState = state;
            return this;
        }

        public Builder withVertexBinding(int slot, String format) {
            vertexBindings.put(slot, format);
            return this;
        }

        public Builder withPrimitiveTopology(String topology) {
            primitiveTopology = topology;
            return this;
        }

        public Builder withDepthStencilState(DepthStencilState state) {
            depthStencilState = state;
            return this;
        }

        public Builder withBindGroupLayout(BindGroupLayout layout) {
            bindGroupLayouts.add(layout);
            return this;
        }

        /**
         * Nothing is checked here, while the game's builder refuses to build without a location or
         * shaders.
         */
        public RenderPipeline build() {
            return new RenderPipeline(this);
        }
    }
}
