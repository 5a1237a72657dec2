/*
 * Shared key type that binds DSAPublicKey to the SSH algorithm name ssh-dss.
 */
package app.sshkeys;

import java.security.interfaces.DSAPublicKey;

import keytypes.PublicKeyType;

public final class DssKeyType extends PublicKeyType {
   public static final DssKeyType DSS = new DssKeyType(DSAPublicKey.class, new String[]{"ssh-dss"});

   public DssKeyType(Class type, String[] names) {
      super(type, names);
   }
}
