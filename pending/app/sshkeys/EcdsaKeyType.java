/*
 * Single shared key type that pairs ECPublicKey with the name list from EcCurves.KEY_TYPE_NAMES,
 * through the Collection constructor of PublicKeyType.
 */
package app.sshkeys;

import eccurves.EcCurves;

import java.security.interfaces.ECPublicKey;
import java.util.Collection;

import keytypes.PublicKeyType;

public final class EcdsaKeyType extends PublicKeyType {
   public static final EcdsaKeyType ECDSA = new EcdsaKeyType(ECPublicKey.class, EcCurves.KEY_TYPE_NAMES);

   public EcdsaKeyType(Class type, Collection names) {
      super(type, names);
   }
}
