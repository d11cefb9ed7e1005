// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package com.mojang.blaze3d.pipeline;

import java.util.Optional;

/** Stand-in for the game's colour target of a pipeline: a plain value. */
public record ColorTargetState(Optional<BlendFunction> blendFunction, String format, int writeMask) {
}
