// A plain stand-in for Minecraft and Fabric (see README.md), not their code.
package com.mojang.blaze3d.pipeline;

/** Stand-in for the game's bind group layout: a plain value, named after what it binds. */
public record BindGroupLayout(String name) {
}
