/*
 * Returns the shared ClawHubSearchResultSerializer instance from serializer().
 */
package com.cylaria.ui.features.packages.screens.skill.viewmodel;

public final class PackageListCompanion {
   public final rl.b_2 serializer() {
      return ClawHubSearchResultSerializer.INSTANCE;
   }
}
