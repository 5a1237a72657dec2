/*
 * Holds a skill's metadata. Only repositoryUrl has no default, and the companion hands out
 * SkillMetadataSerializer.
 */
package app.model.skill

import vl.y_2

data class SkillMetadata(
  val description: String = "",
  val repositoryUrl: String,
  val category: String = "",
  val tags: String = "",
  val version: String = ""
) {
  companion object {
    fun serializer(): y_2 = SkillMetadataSerializer
  }
}
