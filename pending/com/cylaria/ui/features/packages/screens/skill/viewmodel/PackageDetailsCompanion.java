/*
 * Returns the shared ClawHubPackagesResponseSerializer instance from serializer().
 */
package com.cylaria.ui.features.packages.screens.skill.viewmodel;

public final class PackageDetailsCompanion {
   public final rl.b_2 serializer() {
      return ClawHubPackagesResponseSerializer.INSTANCE;
   }
}
