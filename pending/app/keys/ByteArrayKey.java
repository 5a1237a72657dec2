/*
 * Key pairing a byte array with an int tag. equals matches both the tag and the array contents.
 * hashCode XORs the tag with ByteArrays.hashBytes of the array.
 */
package app.keys;

import app.support.ByteArrays;

import java.util.Arrays;

public final class ByteArrayKey {
   public final byte[] bytes;
   public final int tag;

   public ByteArrayKey(byte[] bytes, int tag) {
      this.bytes = ByteArrays.cloneBytes(bytes);
      this.tag = tag;
   }

   /**
    * A null argument, or an object that is not a ByteArrayKey, gives false.
    */
   public final boolean equals(Object object) {
      if (object instanceof ByteArrayKey) {
         ByteArrayKey other = (ByteArrayKey)object;
         if (other.tag == this.tag) {
            return Arrays.equals(this.bytes, other.bytes);
         }
      }

      return false;
   }

   public final int hashCode() {
      return this.tag ^ ByteArrays.hashBytes(this.bytes);
   }
}
