/*
 * Mutable holder with one public byte array field, null until it is assigned.
 */
package app.keys;

public final class ByteHolder {
   public byte[] data;

   public ByteHolder() {
   }
}
