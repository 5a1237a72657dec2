package app.chunks;

import app.base.ChunkBase;
import app.support.ArrayUtils2;

/**
 * Single-payload chunk of a {@link ChunkKind}; the payload is copied unchanged.
 */
public final class SinglePayloadBlock extends ChunkBase {

    public final byte[] payload;

    public SinglePayloadBlock(ChunkKind chunkKind, byte[] payload) {
        super(chunkKind, false);
        // The copy keeps this block apart from later writes to the caller's array.
        this.payload = ArrayUtils2.cloneBytes(payload);
    }

}
