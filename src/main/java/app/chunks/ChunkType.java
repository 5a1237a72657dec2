/*
 * Tags a chunk type with an int code; equals is not overridden, so new ChunkType(897) does not
 * equal TYPE_897.
 */
package app.chunks;

/**
 * Chunk type tag carrying a numeric code.
 */
public final class ChunkType {

    public static final ChunkType TYPE_897  = new ChunkType(897);
    public static final ChunkType TYPE_1039 = new ChunkType(1039);
    public static final ChunkType TYPE_1184 = new ChunkType(1184);
    public static final ChunkType TYPE_1349 = new ChunkType(1349);
    public static final ChunkType TYPE_1455 = new ChunkType(1455);
    public static final ChunkType TYPE_1847 = new ChunkType(1847);

    public final int code;

    /**
     * Accepts any int, including zero or negative, without checking it against the predefined
     * codes.
     */
    public ChunkType(int code) {
        this.code = code;
    }
}
