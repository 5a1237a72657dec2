/*
 * Returns the shared ClawHubSearchResponseSerializer instance from serializer().
 */
package com.cylaria.ui.features.packages.screens.skill.viewmodel;

public final class PackageItemCompanion {
   public final rl.b_2 serializer() {
      return ClawHubSearchResponseSerializer.INSTANCE;
   }
}
