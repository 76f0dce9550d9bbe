// Stand-in for Minecraft's piece serialization context.
package net.minecraft.world.level.levelgen.structure.pieces;

public record StructurePieceSerializationContext() {
}
