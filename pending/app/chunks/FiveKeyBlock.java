/*
 * Bundles five byte arrays with a ChunkKind, passing true to the ChunkBase constructor, where
 * SinglePayloadBlock passes false.
 */
package app.chunks;

import app.base.ChunkBase;
import app.support.ArrayUtils2;

/**
 * Five byte-array fields of a {@link ChunkKind}; each array is copied on construction.
 */
public final class FiveKeyBlock extends ChunkBase {

    /**
     * These fields are final, but the arrays they hold can still have their contents changed by
     * any code that reads them.
     */
    public final byte[] keyA;
    public final byte[] keyB;
    public final byte[] keyC;
    public final byte[] keyD;
    public final byte[] keyE;

    public FiveKeyBlock(ChunkKind kind, byte[] keyA, byte[] keyB, byte[] keyC, byte[] keyD, byte[] keyE) {
        super(kind, true);
        this.keyA = ArrayUtils2.cloneBytes(keyA);
        this.keyB = ArrayUtils2.cloneBytes(keyB);
        this.keyC = ArrayUtils2.cloneBytes(keyC);
        this.keyD = ArrayUtils2.cloneBytes(keyD);
        this.keyE = ArrayUtils2.cloneBytes(keyE);
    }

}
