/*
 * Shared key type that binds the name ssh-ed25519 to the general PublicKey interface instead of a
 * narrower key class.
 */
package app.sshkeys;

import java.security.PublicKey;

import keytypes.PublicKeyType;

public final class Ed25519KeyType extends PublicKeyType {
   public static final Ed25519KeyType ED25519 = new Ed25519KeyType(PublicKey.class, new String[]{"ssh-ed25519"});

   public Ed25519KeyType(Class type, String[] names) {
      super(type, names);
   }
}
