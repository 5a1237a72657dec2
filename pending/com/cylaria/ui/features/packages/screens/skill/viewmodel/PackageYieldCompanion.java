/*
 * Returns the shared SkillMetadataSerializer instance from serializer().
 */
package com.cylaria.ui.features.packages.screens.skill.viewmodel;

public final class PackageYieldCompanion {
   public final rl.b_2 serializer() {
      return SkillMetadataSerializer.INSTANCE;
   }
}
