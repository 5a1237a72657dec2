package com.cylaria.ui.features.settings.components;

import com.cylaria.data.model.Profile;

public final class SettingsStringCallback implements qi.a_2 {
   public final int caseIndex;
   public final qi.k_2 callback;
   public final Profile profile;

   public SettingsStringCallback(qi.k_2 callback, Profile profile, int caseIndex) {
      this.caseIndex = caseIndex;
      this.callback = callback;
      this.profile = profile;
   }

   @Override
   public final Object invoke() {
      switch (caseIndex) {
         case 0:
            {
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
