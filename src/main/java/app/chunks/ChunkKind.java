/*
 * Six field-free ChunkKind constants that differ only by identity; the implicit public constructor
 * lets other code create further, unequal instances.
 */
package app.chunks;

/**
 * Chunk kind tags, compared by identity.
 */
public final class ChunkKind {

    public static final ChunkKind KIND_A = new ChunkKind();
    public static final ChunkKind KIND_B = new ChunkKind();
    public static final ChunkKind KIND_C = new ChunkKind();
    public static final ChunkKind KIND_D = new ChunkKind();
    public static final ChunkKind KIND_E = new ChunkKind();
    public static final ChunkKind KIND_F = new ChunkKind();

}
