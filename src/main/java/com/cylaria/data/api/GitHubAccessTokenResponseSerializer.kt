// The serializer is written like a plugin-generated one, so it uses library-internal descriptor and exception types.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.data.api

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Encodes and decodes GitHubAccessTokenResponse by hand, so element indices 0, 1 and 2 must stay
 * in step across the descriptor, serialize, deserialize and childSerializers.
 */
@OptIn(InternalSerializationApi::class)
object GitHubAccessTokenResponseSerializer : GeneratedSerializer<GitHubAccessTokenResponse> {
  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("com.cylaria.data.api.GitHubAccessTokenResponse", this, 3).apply {
      // Elements are numbered in the order they are added here, so access_token is index 0,
      // token_type is 1 and scope is 2.
      addElement("access_token", isOptional = false)
      addElement("token_type", isOptional = false)
      // Marking scope optional lets the input leave it out without the missing-field check
      // failing.
      addElement("scope", isOptional = true)
    }

  override fun serialize(encoder: Encoder, value: GitHubAccessTokenResponse) {
    val descriptor = descriptor
    val output = encoder.beginStructure(descriptor)
    output.encodeStringElement(descriptor, 0, value.access_token)
    output.encodeStringElement(descriptor, 1, value.token_type)
    // Scope is written only when the format asks for default values or when it is non-null, so a
    // null scope can be left out of the output entirely.
    if (output.shouldEncodeElementDefault(descriptor, 2) || value.scope != null) {
      output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.scope)
    }
    output.endStructure(descriptor)
  }

  override fun deserialize(decoder: Decoder): GitHubAccessTokenResponse {
    val descriptor = descriptor
    val input = decoder.beginStructure(descriptor)
    var accessToken: String? = null
    var tokenType: String? = null
    var scope: String? = null
    // Bit mask of the elements that were present in the input
    var seen = 0
    loop@ while (true) {
      // Indices arrive in the order the keys appear in the input, not in descriptor order, and
      // DECODE_DONE marks the end of the object.
      val index = input.decodeElementIndex(descriptor)
      when (index) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {
          accessToken = input.decodeStringElement(descriptor, 0)
          seen = seen or 1
        }
        1 -> {
          tokenType = input.decodeStringElement(descriptor, 1)
          seen = seen or 2
        }
        2 -> {
          // The value decoded so far is passed as the old value, so a repeated scope key simply
          // replaces it.
          scope = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), scope)
          seen = seen or 4
        }
        else -> throw UnknownFieldException(index)
      }
    }
    input.endStructure(descriptor)
    // Mask 3 covers the two required bits (1 and 2), and the scope bit 4 is ignored, so if only
    // access_token is present then seen is 1, 1 and 3 is 1, and the missing-field exception names
    // token_type.
    if ((seen and 3) != 3) {
      throwMissingFieldException(seen, 3, descriptor)
    }
    // The non-null assertions cannot fail here, because the mask check has already confirmed that
    // both required fields were assigned.
    return GitHubAccessTokenResponse(
      access_token = accessToken!!,
      token_type = tokenType!!,
      scope = scope
    )
  }

  /**
   * The serializers are listed in descriptor index order, with scope nullable to match its String?
   * type.
   */
  override fun childSerializers(): Array<KSerializer<*>> =
    arrayOf(
      String.serializer(),
      String.serializer(),
      String.serializer().nullable
    )
}
