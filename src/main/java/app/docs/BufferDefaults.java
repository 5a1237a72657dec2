/*
 * Supplies a fixed buffer size of 0x200, that is 512.
 */
package app.docs;

public abstract class BufferDefaults {

    public static int getBufferSize() {
        return 0x200;
    }

}
