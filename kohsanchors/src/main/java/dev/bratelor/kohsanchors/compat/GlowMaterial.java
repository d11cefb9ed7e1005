package dev.bratelor.kohsanchors.compat;

import com.mojang.blaze3d.pipeline.BindGroupLayout;
import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.ColorTargetState;
import com.mojang.blaze3d.pipeline.DepthStencilState;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;

import dev.bratelor.kohsanchors.KoHsAnchorsClient;

import java.lang.reflect.Method;
import java.util.Optional;

import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

/**
 * The materials the anchor glow is drawn with.
 *
 * Each material copies a vanilla pipeline under this mod's namespace and
 * builds its {@code RenderType} from it; if that fails, a vanilla
 * {@code RenderType} is used instead.
 */
public final class GlowMaterial {

    private static RenderType glow;
    private static RenderType lines;
    /** Shared pipeline for every sprite material, built on first use. */
    private static RenderPipeline spritePipeline;

    private GlowMaterial() {
    }

    public static RenderType glow() {
        // The result is cached even when it is the fallback, so a failed build is tried and logged
        // only once.
        if (glow == null) {
            glow = create();
        }
        return glow;
    }

    /**
     * The dragon rays' material with culling turned off; falls back to the
     * glow's material.
     */
    public static RenderType lines() {
        if (lines == null) {
            try {
                RenderPipeline pipeline = copy(RenderPipelines.DRAGON_RAYS,
                        "pipeline/anchor_glow_lines",
                        RenderPipelines.DRAGON_RAYS.getColorTargetState(),
                        false);
                lines = renderType("kohs_anchors_glow_lines",
                        RenderSetup.builder(pipeline).createRenderSetup());
            } catch (ReflectiveOperationException | RuntimeException e) {
                KoHsAnchorsClient.LOGGER.warn(
                        "Could not build the glow's line material; using the glow's", e);
                // This may itself be the dragon rays' material if the glow could not be built
                // either.
                lines = glow();
            }
        }
        return lines;
    }

    /**
     * A textured material based on the translucent beacon beam, blended with
     * the lightning blend function and sampled with linear, clamp-to-edge
     * filtering. Falls back to the beacon beam's own material.
     */
    public static RenderType sprites(Identifier texture, String name) {
        try {
            // Only a successful build is stored, so after a failure every later call tries again
            // and logs another warning.
            if (spritePipeline == null) {
                RenderPipeline source = RenderPipelines.BEACON_BEAM_TRANSLUCENT;
                spritePipeline = copy(source, "pipeline/anchor_glow_sprites",
                        new ColorTargetState(Optional.of(BlendFunction.LIGHTNING),
                                source.getColorTargetState().format(),
                                source.getColorTargetState().writeMask()),
                        false);
            }
            // A new setup and RenderType are made on every call and only the pipeline is shared,
            // so callers should keep the result.
            RenderSetup setup = RenderSetup.builder(spritePipeline)
                    .withTexture("Sampler0", texture,
                            () -> RenderSystem.getSamplerCache().getClampToEdge(FilterMode.LINEAR))
                    .createRenderSetup();
            return renderType("kohs_anchors_" + name, setup);
        } catch (ReflectiveOperationException | RuntimeException e) {
            KoHsAnchorsClient.LOGGER.warn(
                    "Could not build the glow's sprite material; using the beacon beam", e);
            return RenderTypes.beaconBeam(texture, true);
        }
    }

    private static RenderType create() {
        try {
            RenderPipeline pipeline = copy(RenderPipelines.DRAGON_RAYS, "pipeline/anchor_glow",
                    RenderPipelines.DRAGON_RAYS.getColorTargetState(),
                    RenderPipelines.DRAGON_RAYS.isCull());
            return renderType("kohs_anchors_glow",
                    RenderSetup.builder(pipeline).createRenderSetup());
        } catch (ReflectiveOperationException | RuntimeException e) {
            KoHsAnchorsClient.LOGGER.warn(
                    "Could not build the anchor glow material; using the dragon rays", e);
            return RenderTypes.dragonRays();
        }
    }

    /**
     * A pipeline copied under this mod's namespace, with the color target and
     * culling given by the caller and depth writes turned off.
     */
    private static RenderPipeline copy(RenderPipeline source, String location,
                                       ColorTargetState color, boolean cull) {
        // This is a RuntimeException, so each caller falls back to a vanilla material rather than
        // failing.
        if (!source.getShaderDefines().isEmpty()) {
            // Shader defines are not carried over, so such a source cannot be copied faithfully.
            throw new IllegalStateException(source.getLocation() + " now carries shader defines");
        }
        RenderPipeline.Builder builder = RenderPipeline.builder()
                .withLocation(Identifier.fromNamespaceAndPath("kohs_anchors", location))
                .withVertexShader(source.getVertexShader())
                .withFragmentShader(source.getFragmentShader())
                .withPolygonMode(source.getPolygonMode())
                .withCull(cull)
                .withColorTargetState(color)
                .withVertexBinding(0, source.getVertexFormatBinding(0))
                .withPrimitiveTopology(source.getPrimitiveTopology())
                .withDepthStencilState(new DepthStencilState(source.getDepthStencilState().depthTest(), false));
        for (BindGroupLayout layout : source.getBindGroupLayouts()) {
            builder.withBindGroupLayout(layout);
        }

        return builder.build();
    }

    /**
     * {@code RenderType.create} is not accessible from here, so it is reached
     * reflectively.
     */
    private static RenderType renderType(String name, RenderSetup setup)
            throws ReflectiveOperationException {
        // If this method is missing or its signature differs, NoSuchMethodException sends every
        // caller to its fallback.
        Method factory = RenderType.class.getDeclaredMethod("create", String.class, RenderSetup.class);
        factory.setAccessible(true);

        // The receiver is null because create is static. An exception thrown inside it arrives as
        // InvocationTargetException, which callers catch as a ReflectiveOperationException.
        return (RenderType) factory.invoke(null, name, setup);
    }
}
