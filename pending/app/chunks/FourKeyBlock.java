package app.chunks;

import app.base.ChunkBase;
import app.support.ArrayUtils2;

/**
 * Four byte-array fields of a {@link ChunkType}; each array is copied on construction.
 */
public final class FourKeyBlock extends ChunkBase {

    public final byte[] keyA;
    public final byte[] keyB;
    public final byte[] keyC;
    public final byte[] keyD;


    public FourKeyBlock(ChunkType chunkType, byte[] keyA, byte[] keyB, byte[] keyC, byte[] keyD) {
        // Passes true to the base, where TwoPartBlock and SinglePayloadBlock pass false.
        super(chunkType, true);
        // Copying means later writes to the caller's arrays do not reach this block.
        this.keyA = ArrayUtils2.cloneBytes(keyA);
        this.keyB = ArrayUtils2.cloneBytes(keyB);
        this.keyC = ArrayUtils2.cloneBytes(keyC);
        this.keyD = ArrayUtils2.cloneBytes(keyD);
    }

}
