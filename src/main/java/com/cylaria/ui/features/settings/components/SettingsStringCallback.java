/*
 * When invoked, passes the stored profile's displayName to the callback and returns Unit,
 * discarding whatever the callback returns. Both caseIndex branches do the same thing.
 */
package com.cylaria.ui.features.settings.components;

import com.cylaria.data.model.Profile;

public final class SettingsStringCallback implements kotlin.jvm.functions.Function0<Object> {
   public final int caseIndex;
   public final kotlin.jvm.functions.Function1<Object, Object> callback;
   public final Profile profile;

   public SettingsStringCallback(kotlin.jvm.functions.Function1<Object, Object> callback, Profile profile, int caseIndex) {
      this.caseIndex = caseIndex;
      this.callback = callback;
      this.profile = profile;
   }

   @Override
   public final Object invoke() {
      switch (caseIndex) {
         case 0:
            {
               // A null profile throws NullPointerException here, while a null displayName is
               // handed to the callback as is.
               String displayName = profile.displayName;
               callback.invoke(displayName);
               break;
            }
         default:
            {
               String displayName = profile.displayName;
               callback.invoke(displayName);
               break;
            }
      }
      return kotlin.Unit.INSTANCE;
   }
}
