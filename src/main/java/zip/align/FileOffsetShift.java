/*
 * Two mutable long fields, zero until a caller sets them, printed together by toString.
 */
package zip.align;

public final class FileOffsetShift {
    public long eocdhPosition;
    public long shiftedFileOffset;

    @Override
    public String toString() {
        return "FileOffsetShift{" +
                "eocdhPosition=" + eocdhPosition +
                ", shiftedFileOffset=" + shiftedFileOffset +
                '}';
    }
}
