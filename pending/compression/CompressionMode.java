/*
 * Lists three compression choices, each bound to one CompressionAlgorithm. Through the implemented
 * interfaces, every mode reports itself available, returns the algorithm's compressor as its
 * value, and uses the algorithm's name both as its name and as its string form.
 */
package compression;

import shared.ApprovalRepository;
import shared.EntryInfo;
import shared.ObserveModelCoroutine;
import transport.CompressionAlgorithm;

import java.util.Collections;
import java.util.EnumSet;

public enum CompressionMode implements ObserveModelCoroutine, EntryInfo, ApprovalRepository {
    YES(CompressionAlgorithm.zlib),
    NO(CompressionAlgorithm.none),
    DELAYED(CompressionAlgorithm.delayedZlib);

    public final CompressionAlgorithm compressionType;

    static {
        Collections.unmodifiableSet(EnumSet.allOf(CompressionMode.class));
    }

    CompressionMode(CompressionAlgorithm compressionType) {
        this.compressionType = compressionType;
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final Object getValue() {
        return compressionType.getCompressor();
    }

    @Override
    public final String getName() {
        return compressionType.name;
    }

    /**
     * Printing a mode shows the algorithm's name, not the constant name, while valueOf still
     * expects YES, NO or DELAYED.
     */
    @Override
    public final String toString() {
        return compressionType.name;
    }

}
