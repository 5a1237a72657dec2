/*
 * Shared key type that binds SkEd25519PublicKey to the single security-key Ed25519 algorithm name
 * shown below.
 */
package app.sshkeys;

import keytypes.PublicKeyType;

import securitykeys.SkEd25519PublicKey;

public final class SkEd25519KeyType extends PublicKeyType {
   public static final SkEd25519KeyType SK_ED25519 = new SkEd25519KeyType(SkEd25519PublicKey.class, new String[]{"sk-ssh-ed25519@openssh.com"});

   public SkEd25519KeyType(Class type, String[] names) {
      super(type, names);
   }
}
