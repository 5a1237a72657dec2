/*
 * Returns the shared GitHubRepoSerializer instance from serializer().
 */
package com.cylaria.ui.features.packages.screens.skill.viewmodel;

public final class PackageOptionCompanion {
   public final rl.b_2 serializer() {
      return GitHubRepoSerializer.INSTANCE;
   }
}
