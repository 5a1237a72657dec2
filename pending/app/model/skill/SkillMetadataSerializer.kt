/*
 * Encodes and decodes SkillMetadata through one five-field descriptor, where indices 0 to 4 stand
 * for description, repositoryUrl, category, tags and version in that order. Writing in a always
 * emits repositoryUrl, and emits any other field only when it is non-empty or output.y(descriptor)
 * holds. Reading in b loops over incoming indices, notes each field seen in a bit mask, and
 * rebuilds the object with empty strings for absent fields.
 */
package app.model.skill

import com.cylaria.ui.features.packages.screens.mcp.viewmodel.JsonNamesAnnotation

import kotlinx.serialization.json.internal.l_2
import kotlinx.serialization.json.internal.w_2

import tl.f_2

import vl.c1_2
import vl.p0_2
import vl.r0_2
import vl.y_2

object SkillMetadataSerializer : y_2 {
  /**
   * The second argument to k is false only for repositoryUrl, the one constructor parameter
   * without a default, and the order of the k calls fixes the indices that a and b use.
   */
  private val descriptor: f_2 =
    r0_2("com.cylaria.ui.features.packages.utils.SkillIssueParser.SkillMetadata",
        this, 5).apply {
      k("description", true)
      k("repositoryUrl", false)
      l(JsonNamesAnnotation(2, arrayOf("repoUrl")))
      k("category", true)
      k("tags", true)
      k("version", true)
      l(JsonNamesAnnotation(2, arrayOf("version")))
    }

  override fun a(encoder: w_2, value: Any) {
    // A value of any other type fails this cast with ClassCastException.
    value as SkillMetadata
    val output = encoder.a(descriptor)
    if (output.y(descriptor) ||
        value.description != "")
      output.v(descriptor, 0, value.description)
    output.v(descriptor, 1, value.repositoryUrl)
    if (output.y(descriptor) ||
        value.category != "")
      output.v(descriptor, 2, value.category)
    if (output.y(descriptor) ||
        value.tags != "")
      output.v(descriptor, 3, value.tags)
    if (output.y(descriptor) ||
        value.version != "")
      output.v(descriptor, 4, value.version)
    output.w(descriptor)
  }

  override fun b(decoder: ul.b_2): Any {
    var inputescribe_description: String? = null
    var inputescribe_repositoryUrl: String? = null
    var inputescribe_category: String? = null
    var inputescribe_tags: String? = null
    var inputescribe_version: String? = null
    val input = decoder.t(descriptor)
    // Bits 0x1 to 0x10 mark indices 0 to 4, so reading only repositoryUrl and tags leaves 0x2 or
    // 0x8 = 0xA.
    var bitMask0 = 0
    loop@ while (true) {
      val index = input.s(descriptor)
      // -1 ends the loop, and any other index outside 0 to 4 reaches the else branch and throws
      // l_2.
      if (index == -1)
        break@loop
      when (index) {
        0 -> {
          inputescribe_description = input.C(descriptor, 0)
          bitMask0 = (bitMask0 or 0x1)
        }
        1 -> {
          inputescribe_repositoryUrl = input.C(descriptor, 1)
          bitMask0 = (bitMask0 or 0x2)
        }
        2 -> {
          inputescribe_category = input.C(descriptor, 2)
          bitMask0 = (bitMask0 or 0x4)
        }
        3 -> {
          inputescribe_tags = input.C(descriptor, 3)
          bitMask0 = (bitMask0 or 0x8)
        }
        4 -> {
          inputescribe_version = input.C(descriptor, 4)
          bitMask0 = (bitMask0 or 0x10)
        }
        else -> throw l_2(index)
      }
    }
    input.v(descriptor)
    // repositoryUrl has no default value, so it must have been read
    if ((bitMask0 and 0x2) != 0x2)
      p0_2.f(bitMask0, 0x2, descriptor)
    // Fields that were never read fall back to the same empty strings as the constructor defaults.
    return SkillMetadata(
        inputescribe_description ?: "",
        inputescribe_repositoryUrl ?: "",
        inputescribe_category ?: "",
        inputescribe_tags ?: "",
        inputescribe_version ?: "")
  }

  /**
   * One entry for each field index from 0 to 4.
   */
  override fun c(): Array<rl.b_2> = arrayOf<rl.b_2>(
    c1_2.a,
    c1_2.a,
    c1_2.a,
    c1_2.a,
    c1_2.a
  )

  override fun d(): f_2 = descriptor
}
