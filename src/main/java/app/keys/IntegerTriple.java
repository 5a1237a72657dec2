/*
 * Mutable triple of BigIntegers compared by value. valueC may be null, but valueA and valueB must
 * be set before equals or hashCode is called.
 */
package app.keys;

import java.math.BigInteger;

public final class IntegerTriple {
   public BigInteger valueA;
   public BigInteger valueB;
   public BigInteger valueC;

   public IntegerTriple() {
   }

   public final boolean equals(Object object) {
      if (!(object instanceof IntegerTriple)) {
         return false;
      } else {
         IntegerTriple triple = (IntegerTriple)object;
         BigInteger cObj = triple.valueC;
         BigInteger cThis = this.valueC;
         // A null valueC on both sides counts as equal; a null on only one side does not.
         if (cThis != null) {
            if (!cThis.equals(cObj)) {
               return false;
            }
         } else if (cObj != null) {
            return false;
         }

         return !triple.valueB.equals(this.valueB) ? false : triple.valueA.equals(this.valueA);
      }
   }

   public final int hashCode() {
      // With valueC null the hash is valueB's hash XOR valueA's. Otherwise valueC's hash is XORed
      // in as well, so equal triples always hash alike.
      int result = this.valueB.hashCode() ^ this.valueA.hashCode();
      BigInteger v = this.valueC;
      int vHash = result;
      if (v != null) {
         vHash = result ^ v.hashCode();
      }

      return vHash;
   }
}
