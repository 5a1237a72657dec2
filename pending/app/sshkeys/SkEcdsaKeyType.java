/*
 * Shared key type that binds SkEcdsaPublicKey to the single security-key ECDSA name for curve
 * nistp256.
 */
package app.sshkeys;

import keytypes.PublicKeyType;

import securitykeys.SkEcdsaPublicKey;

public final class SkEcdsaKeyType extends PublicKeyType {
   public static final SkEcdsaKeyType SK_ECDSA = new SkEcdsaKeyType(SkEcdsaPublicKey.class, new String[]{"sk-ecdsa-sha2-nistp256@openssh.com"});

   public SkEcdsaKeyType(Class type, String[] names) {
      super(type, names);
   }
}
