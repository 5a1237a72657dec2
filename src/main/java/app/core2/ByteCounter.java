/*
 * Measures the length of output without keeping any of it. Each write adds its byte count to the
 * public count field, which is never reset, so a caller writes everything and then reads count.
 * The mode picks a switch branch, and every branch counts in the same way.
 */
package app.core2;

import java.io.OutputStream;

/** Discards everything written and counts the bytes. */
public final class ByteCounter extends OutputStream {
    
    public final int mode;
    /**
     * A long, so totals past Integer.MAX_VALUE bytes are still counted.
     */
    public long count;
    
    public ByteCounter(final int mode) {
        this.mode = mode;
    }
    
    @Override
    public final void write(final int value) {
        switch (this.mode) {
            default: {
                ++this.count;
                return;
            }
            case 0: {
                ++this.count;
                return;
            }
        }
    }
    
    @Override
    public final void write(final byte[] bytes) {
        switch (this.mode) {
            default: {
                // A null array throws NullPointerException here, from bytes.length.
                this.count += bytes.length;
                return;
            }
            case 0: {
                this.count += bytes.length;
                return;
            }
        }
    }
    
    @Override
    public final void write(final byte[] bytes, final int offset, final int length) {
        switch (this.mode) {
            default: {
                // The ranges follow the OutputStream contract. The end < 0 test catches int
                // overflow: for example, offset 10 with length Integer.MAX_VALUE gives a negative
                // end and throws.
                if (offset < 0 || offset > bytes.length || length < 0) {
                    throw new IndexOutOfBoundsException();
                }
                final int end = offset + length;
                if (end > bytes.length || end < 0) {
                    throw new IndexOutOfBoundsException();
                }
                this.count += length;
                return;
            }
            case 0: {
                if (offset < 0 || offset > bytes.length || length < 0) {
                    throw new IndexOutOfBoundsException();
                }
                final int end = offset + length;
                if (end > bytes.length || end < 0) {
                    throw new IndexOutOfBoundsException();
                }
                this.count += length;
                return;
            }
        }
    }
}
