package app.chunks;

import app.base.ChunkBase;
import app.support.ArrayUtils2;

/**
 * Two-part chunk of a {@link ChunkType}.
 *
 * <ul>
 * <li>{@code head}: first 32 bytes of the raw value</li>
 * <li>{@code tail}: remaining bytes from offset 32 to end</li>
 * </ul>
 *
 * @see FourKeyBlock
 */
public final class TwoPartBlock extends ChunkBase {

    public final byte[] head;
    public final byte[] tail;

    public TwoPartBlock(ChunkType type, byte[] rawValue) {
        super(type, false);
        // For a 40-byte value, head gets bytes 0–31 and tail gets bytes 32–39.
        this.head = ArrayUtils2.copyBytesRange(rawValue, 0, 32);
        // Tail starts at head.length, so the two parts always meet with no gap.
        this.tail = ArrayUtils2.copyBytesRange(rawValue, this.head.length, rawValue.length);
    }

}
