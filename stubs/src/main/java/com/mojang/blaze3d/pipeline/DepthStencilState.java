// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package com.mojang.blaze3d.pipeline;

/** Stand-in for the game's depth state of a pipeline: its depth test and whether it writes depth. */
public record DepthStencilState(String depthTest, boolean writeDepth) {
}
