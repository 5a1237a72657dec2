/*
 * Converts a Bot to and from any kotlinx.serialization format as a structure of fourteen elements,
 * indexed 0 to 13. The descriptor, childSerializers, serialize and deserialize all use the same
 * index for each field, so their order must stay in step. On the way out, required elements are
 * always written, and optional ones only when the format asks for defaults or the value differs
 * from its default. On the way in, elements are read in whatever order the input gives them. The
 * four required fields are then checked, and defaults are filled in for the rest.
 */
package com.cylaria.core.bots

import com.cylaria.core.agentrun.AgentRunStatus
import java.util.UUID
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * Serializer for [Bot]. Optional fields are written only when they differ from
 * their defaults or the format asks for defaults to be encoded.
 */
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object BotSerializer : GeneratedSerializer<Bot> {
  /**
   * Element i takes its descriptor from c[i] in childSerializers. Only name, prompt, triggerType
   * and triggerSpec are not marked optional, and these are the same four that deserialize reports
   * when they are absent.
   */
  override val descriptor: SerialDescriptor = childSerializers().let { c ->
    buildClassSerialDescriptor("com.cylaria.core.bots.Bot") {
      element("id", c[0].descriptor, isOptional = true)
      element("name", c[1].descriptor)
      element("prompt", c[2].descriptor)
      element("agentType", c[3].descriptor, isOptional = true)
      element("mediaType", c[4].descriptor, isOptional = true)
      element("triggerType", c[5].descriptor)
      element("triggerSpec", c[6].descriptor)
      element("createdBy", c[7].descriptor, isOptional = true)
      element("memoryEnabled", c[8].descriptor, isOptional = true)
      element("status", c[9].descriptor, isOptional = true)
      element("lastRunAt", c[10].descriptor, isOptional = true)
      element("nextRunAt", c[11].descriptor, isOptional = true)
      element("createdAt", c[12].descriptor, isOptional = true)
      element("updatedAt", c[13].descriptor, isOptional = true)
    }
  }

  /**
   * The position in this array is the element index. Index 4 (mediaType) and indices 10 and 11
   * (lastRunAt, nextRunAt) are wrapped with nullable so that a null can be written and read; the
   * other serializers reject null.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    String.serializer(),
    String.serializer(),
    String.serializer(),
    BotKind.serializer(),
    String.serializer().nullable,
    TriggerType.serializer(),
    BotSealedBase.serializer(),
    CreatedBy.serializer(),
    Boolean.serializer(),
    AgentRunStatus.serializer(),
    Long.serializer().nullable,
    Long.serializer().nullable,
    Long.serializer(),
    Long.serializer(),
  )

  /**
   * encodeStructure begins the composite for this descriptor and ends it after the block has run,
   * so every element must be written inside it.
   */
  override fun serialize(encoder: Encoder, value: Bot) = encoder.encodeStructure(descriptor) {
    if (shouldEncodeElementDefault(descriptor, 0) || value.id != UUID.randomUUID().toString()) encodeStringElement(
      descriptor,
      0,
      value.id,
    )
    // name and prompt have no default, so they are written unconditionally.
    encodeStringElement(descriptor, 1, value.name)
    encodeStringElement(descriptor, 2, value.prompt)
    // Under a format that does not encode defaults, a bot with agentType AI_CHAT produces no
    // agentType key, and deserialize restores AI_CHAT. With defaults encoded, the key is always
    // present.
    if (shouldEncodeElementDefault(descriptor, 3) || value.agentType != BotKind.AI_CHAT) encodeSerializableElement(
      descriptor,
      3,
      BotKind.serializer(),
      value.agentType,
    )
    // mediaType is skipped when null unless defaults are encoded; in that case an explicit null is
    // written through the nullable encoder.
    if (shouldEncodeElementDefault(descriptor, 4) || value.mediaType != null) encodeNullableSerializableElement(
      descriptor,
      4,
      String.serializer(),
      value.mediaType,
    )
    // triggerType and triggerSpec are always written. triggerSpec goes through the BotSealedBase
    // serializer, which decides how the concrete spec type is written.
    encodeSerializableElement(descriptor, 5, TriggerType.serializer(), value.triggerType)
    encodeSerializableElement(descriptor, 6, BotSealedBase.serializer(), value.triggerSpec)
    if (shouldEncodeElementDefault(descriptor, 7) || value.createdBy != CreatedBy.USER) encodeSerializableElement(
      descriptor,
      7,
      CreatedBy.serializer(),
      value.createdBy,
    )
    // memoryEnabled defaults to false, so only true is written unless defaults are requested.
    if (shouldEncodeElementDefault(descriptor, 8) || value.memoryEnabled) encodeBooleanElement(
      descriptor,
      8,
      value.memoryEnabled,
    )
    // status is left out when it is DORMANT, the same fallback that deserialize uses.
    if (shouldEncodeElementDefault(descriptor, 9) || value.status != AgentRunStatus.DORMANT) encodeSerializableElement(
      descriptor,
      9,
      AgentRunStatus.serializer(),
      value.status,
    )
    if (shouldEncodeElementDefault(descriptor, 10) || value.lastRunAt != null) encodeNullableSerializableElement(
      descriptor,
      10,
      Long.serializer(),
      value.lastRunAt,
    )
    if (shouldEncodeElementDefault(descriptor, 11) || value.nextRunAt != null) encodeNullableSerializableElement(
      descriptor,
      11,
      Long.serializer(),
      value.nextRunAt,
    )
    if (shouldEncodeElementDefault(descriptor, 12) || value.createdAt != System.currentTimeMillis()) encodeLongElement(
      descriptor,
      12,
      value.createdAt,
    )
    if (shouldEncodeElementDefault(descriptor, 13) || value.updatedAt != System.currentTimeMillis()) encodeLongElement(
      descriptor,
      13,
      value.updatedAt,
    )
  }

  override fun deserialize(decoder: Decoder): Bot = decoder.decodeStructure(descriptor) {
    var id: String? = null
    var name: String? = null
    var prompt: String? = null
    var agentType: BotKind? = null
    var mediaType: String? = null
    var triggerType: TriggerType? = null
    var triggerSpec: BotSealedBase? = null
    var createdBy: CreatedBy? = null
    // Unlike the other locals, memoryEnabled starts as false rather than null, so a missing
    // element needs no fallback when the Bot is built.
    var memoryEnabled = false
    var status: AgentRunStatus? = null
    var lastRunAt: Long? = null
    var nextRunAt: Long? = null
    var createdAt: Long? = null
    var updatedAt: Long? = null
    // Each pass handles one element index until the decoder reports DECODE_DONE. If a key appears
    // twice, the later value replaces the earlier one. An index outside 0 to 13 throws.
    while (true) {
      when (val index = decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break
        0 -> id = decodeStringElement(descriptor, 0)
        1 -> name = decodeStringElement(descriptor, 1)
        2 -> prompt = decodeStringElement(descriptor, 2)
        3 -> agentType =
          decodeSerializableElement(descriptor, 3, BotKind.serializer(), agentType)
        4 -> mediaType = decodeNullableSerializableElement(descriptor, 4, String.serializer(), mediaType)
        5 -> triggerType =
          decodeSerializableElement(descriptor, 5, TriggerType.serializer(), triggerType)
        6 -> triggerSpec =
          decodeSerializableElement(descriptor, 6, BotSealedBase.serializer(), triggerSpec)
        7 -> createdBy =
          decodeSerializableElement(descriptor, 7, CreatedBy.serializer(), createdBy)
        8 -> memoryEnabled = decodeBooleanElement(descriptor, 8)
        9 -> status =
          decodeSerializableElement(descriptor, 9, AgentRunStatus.serializer(), status)
        10 -> lastRunAt = decodeNullableSerializableElement(descriptor, 10, Long.serializer(), lastRunAt)
        11 -> nextRunAt = decodeNullableSerializableElement(descriptor, 11, Long.serializer(), nextRunAt)
        12 -> createdAt = decodeLongElement(descriptor, 12)
        13 -> updatedAt = decodeLongElement(descriptor, 13)
        else -> throw SerializationException("An unknown field for index $index")
      }
    }
    // Required fields without a default must have been present in the input
    val missing = listOfNotNull(
      "name".takeIf { name == null },
      "prompt".takeIf { prompt == null },
      "triggerType".takeIf { triggerType == null },
      "triggerSpec".takeIf { triggerSpec == null },
    )
    // Every absent required name is reported in a single exception. For example, input holding
    // only name gives the list prompt, triggerType, triggerSpec.
    if (missing.isNotEmpty()) throw MissingFieldException(missing, descriptor.serialName)
    // The non-null assertions cannot fail, because the check above has already rejected a null in
    // any required field. A missing id becomes a fresh random UUID, so decoding the same id-less
    // input twice gives two different ids. A missing createdAt or updatedAt becomes the time of
    // decoding.
    Bot(
      id = id ?: UUID.randomUUID().toString(),
      name = name!!,
      prompt = prompt!!,
      agentType = agentType ?: BotKind.AI_CHAT,
      mediaType = mediaType,
      triggerType = triggerType!!,
      triggerSpec = triggerSpec!!,
      createdBy = createdBy ?: CreatedBy.USER,
      memoryEnabled = memoryEnabled,
      status = status ?: AgentRunStatus.DORMANT,
      lastRunAt = lastRunAt,
      nextRunAt = nextRunAt,
      createdAt = createdAt ?: System.currentTimeMillis(),
      updatedAt = updatedAt ?: System.currentTimeMillis(),
    )
  }
}
