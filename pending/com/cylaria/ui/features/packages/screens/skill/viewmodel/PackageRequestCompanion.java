/*
 * Returns the shared GitHubRepoOwnerSerializer instance from serializer().
 */
package com.cylaria.ui.features.packages.screens.skill.viewmodel;

public final class PackageRequestCompanion {
   public final rl.b_2 serializer() {
      return GitHubRepoOwnerSerializer.INSTANCE;
   }
}
