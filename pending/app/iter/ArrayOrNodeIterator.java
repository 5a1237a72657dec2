package app.iter;

import app.data.ArrayData;
import app.records.Records;
import app.support.BinaryReader;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator over either an array (mode 0) or the fixed-size records
 * of an {@link ArrayData} container (mode 1).
 */
public final class ArrayOrNodeIterator implements Iterator {

    /**
     * Public and mutable. Changing it moves the cursor in either mode.
     */
    public int    index;
    public final Object source;
    public final int    mode;

    /**
     * Array-backed mode.
     *
     * @param array the backing array
     */
    public ArrayOrNodeIterator(Object[] array) {
        this.mode = 0;
        this.index = 0;
        this.source = array;
    }

    /**
     * Record-backed mode.
     *
     * @param arrayData the record container
     */
    public ArrayOrNodeIterator(ArrayData arrayData) {
        // index is not set here and keeps Java's default of 0.
        this.mode = 1;
        this.source = arrayData;
    }

    @Override
    public final void remove() {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException("Cannot remove element from an Array.");

            case 1:
            default:
                throw new UnsupportedOperationException("not yet implemented");
        }
    }

    /**
     * In record mode the entry count is read from bytes 0–3 of the
     * container data, or is 0 when the container is empty.
     */
    @Override
    public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                return this.index < ((Object[]) this.source).length;

            case 1:
            default:
                final ArrayData r = (ArrayData) this.source;
                // The count is read from the data again on every call, so there is no cached size.
                return this.index < (r.empty ? 0 : BinaryReader.readInt(r.data, 0));
        }
    }

    /**
     * In record mode the record stride is read from offset 4 and records
     * start at offset 6.
     *
     * @return next element
     * @throws NoSuchElementException if there are no more elements
     */
    @Override
    public final Object next() {
        switch (this.mode) {
            case 0:
                // Compares with == to the length, so the index must never pass the length.
                if (this.index == ((Object[]) this.source).length) {
                    throw new NoSuchElementException("Out of elements: " + this.index);
                }
                return ((Object[]) this.source)[this.index++];

            case 1:
            default:
                if (!this.hasNext()) {
                    throw new NoSuchElementException();
                }
                final ArrayData r   = (ArrayData) this.source;
                final int      idx = this.index++;
                short          stride;
                if (r.empty) {
                    stride = 0;
                } else {
                    stride = BinaryReader.readShort(r.data, 4);
                }
                // A negative stride is negated and shifted right by 2. For example, -40 becomes 40
                // >> 2 = 10.
                if (stride < 0) {
                    stride = (short) (-stride >> 2);
                }
                // Records follow a 6-byte header. With stride 10, record 2 starts at offset 2 * 10
                // + 6 = 26.
                return Records.parseRecord(idx * stride + 6, stride, r.data, 100000);
        }
    }
}
