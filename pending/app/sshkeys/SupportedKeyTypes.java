/*
 * Builds the DEFAULT constant once, when the interface initializes. It places seven PublicKeyType
 * constants in a fixed list and wraps that list in a TaggedWrapper, so every listed key type class
 * loads with it.
 */
package app.sshkeys;

import java.util.Arrays;
import java.util.List;

import app.support2.TaggedWrapper;

import common.CollectionChecks;

import dispatch.IndexedAction;

import keytypes.PublicKeyType;

public interface SupportedKeyTypes {
   SupportedKeyTypes DEFAULT = createDefault();

   static SupportedKeyTypes createDefault() {
      SupportedKeyTypes fallback = new IndexedAction(21);
      List types = Arrays.asList(new PublicKeyType[]{RsaKeyType.RSA, DssKeyType.DSS, EcdsaKeyType.ECDSA, SkEcdsaKeyType.SK_ECDSA, Ed25519KeyType.ED25519, AdditionalKeyType.INSTANCE, SkEd25519KeyType.SK_ED25519});
      // The IndexedAction fallback is returned only when the list is empty.
      return CollectionChecks.isEmpty(types) ? fallback : new TaggedWrapper(26, types);
   }
}
