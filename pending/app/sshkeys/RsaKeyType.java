/*
 * Shared key type that binds RSAPublicKey to the SSH algorithm name ssh-rsa.
 */
package app.sshkeys;

import java.security.interfaces.RSAPublicKey;

import keytypes.PublicKeyType;

public final class RsaKeyType extends PublicKeyType {
   public static final RsaKeyType RSA = new RsaKeyType(RSAPublicKey.class, new String[]{"ssh-rsa"});

   public RsaKeyType(Class type, String[] names) {
      super(type, names);
   }
}
