/*
 * Returns the shared PackageInfoSerializer instance from serializer().
 */
package com.cylaria.ui.features.packages.screens.skill.viewmodel;

public final class PackageInfoCompanion {
   public final rl.b_2 serializer() {
      return PackageInfoSerializer.INSTANCE;
   }
}
