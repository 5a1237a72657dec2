/*
 * Value holder for three BigIntegers and a ByteArrayKey. equals and hashCode use only the three
 * BigIntegers, so two KeyParams that differ only in extra count as equal.
 */
package app.keys;

import java.math.BigInteger;

public final class KeyParams {
   public final BigInteger first;
   public final BigInteger third;
   public final BigInteger second;
   public final ByteArrayKey extra;

   /**
    * Arguments come in the order third, second, first, extra rather than field order, so callers
    * must pass the third value first.
    */
   public KeyParams(BigInteger third, BigInteger second, BigInteger first, ByteArrayKey extra) {
      this.first = first;
      this.third = third;
      this.second = second;
      this.extra = extra;
   }

   public final boolean equals(Object object) {
      if (!(object instanceof KeyParams)) {
         return false;
      } else {
         KeyParams other = (KeyParams)object;
         // equals is called on the other object's fields, so a null BigInteger there throws
         // NullPointerException.
         return other.third.equals(this.third) ? (other.second.equals(this.second) ? other.first.equals(this.first) : false) : false;
      }
   }

   public final int hashCode() {
      return this.third.hashCode() ^ this.second.hashCode() ^ this.first.hashCode();
   }
}
