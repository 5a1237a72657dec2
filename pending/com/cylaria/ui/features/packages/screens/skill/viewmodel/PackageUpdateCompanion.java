/*
 * Returns the shared GitHubSearchResponseSerializer instance from serializer().
 */
package com.cylaria.ui.features.packages.screens.skill.viewmodel;

public final class PackageUpdateCompanion {
   public final rl.b_2 serializer() {
      return GitHubSearchResponseSerializer.INSTANCE;
   }
}
